/*
 * Holds a Bluetooth device's MAC address and name, plus a flag marking the last connected one, as
 * a selectable list entry whose display string is null.
 */
package com.qr.demo.model;

import com.weltalia.cloth.entity.BaseSeletable;

public class BtDeviceInfo extends BaseSeletable {
    public String mac;
    public String name;
    public boolean isLastConnected;

    public BtDeviceInfo(String mac, String name){
        this.mac = mac;
        this.name = name;
    }

    public static BtDeviceInfo BtDeviceInfoMake(String mac, String name){
        return new BtDeviceInfo(mac, name);
    }


    @Override
    public String getString() {
        return null;
    }
}
