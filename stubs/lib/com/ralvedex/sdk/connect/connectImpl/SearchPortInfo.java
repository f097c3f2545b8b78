// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.connect.connectImpl;

/**
 * One printer found by a network search: the raw reply and the address, name and MAC parsed from
 * it. Fields start empty so that unfilled entries compare safely.
 */
public class SearchPortInfo {
    private String allInfo = "";
    private String ipAddress = "";
    private String prtName = "";
    private String macAddress = "";

    public void SetAllinfo(String allInfo) {
        this.allInfo = allInfo;
    }

    public void SetIPAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String GetIPAddress() {
        return ipAddress;
    }

    public void SetPrtName(String prtName) {
        this.prtName = prtName;
    }

    public String GetPrtName() {
        return prtName;
    }

    public void SetMACAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String GetMACAddress() {
        return macAddress;
    }

    @Override
    public String toString() {
        return allInfo;
    }
}
