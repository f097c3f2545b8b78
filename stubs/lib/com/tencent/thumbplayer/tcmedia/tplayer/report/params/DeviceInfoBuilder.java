// Stand-in for the Tencent ThumbPlayer (tcmedia) SDK (not served by any registry): only what this app calls.
package com.tencent.thumbplayer.tcmedia.tplayer.report.params;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device part of a player report, kept as named values in the order set.
 */
public class DeviceInfoBuilder {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setGuid(String guid) {
        values.put("guid", guid);
    }

    public void setUserType(int userType) {
        values.put("user_type", userType);
    }

    public void setUserSource(int userSource) {
        values.put("user_source", userSource);
    }

    public void setDeviceId(String deviceId) {
        values.put("device_id", deviceId);
    }

    public void setDeviceName(String deviceName) {
        values.put("device_name", deviceName);
    }

    public void setOsVersion(String osVersion) {
        values.put("os_version", osVersion);
    }

    public void setAppPackageName(String packageName) {
        values.put("app_package_name", packageName);
    }

    public void setAppVersion(String appVersion) {
        values.put("app_version", appVersion);
    }

    public void setReportVersion(String reportVersion) {
        values.put("report_version", reportVersion);
    }

    public void setPlayerVersion(String playerVersion) {
        values.put("player_version", playerVersion);
    }

    public void setPlatform(int platform) {
        values.put("platform", platform);
    }

    public void setDeviceLevel(int deviceLevel) {
        values.put("device_level", deviceLevel);
    }

    public void setDrmCapabilities(int drmCapabilities) {
        values.put("drm_capabilities", drmCapabilities);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
