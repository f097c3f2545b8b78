// Stand-in for the Tencent ThumbPlayer (tcmedia) SDK (not served by any registry): only what this app calls.
package com.tencent.thumbplayer.tcmedia.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id used in player reports: the system's ANDROID_ID, read once and kept.
 */
public class DeviceIdHelper {
    private static String deviceId;

    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            refreshDeviceId(context);
        }
        return deviceId;
    }

    /** Reads the id again; "" when the system has none. */
    public static synchronized void refreshDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = id == null ? "" : id;
    }
}
