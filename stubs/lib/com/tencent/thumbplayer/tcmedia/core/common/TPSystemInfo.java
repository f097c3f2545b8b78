// Stand-in for the Tencent ThumbPlayer (tcmedia) SDK (not served by any registry): only what this app calls.
package com.tencent.thumbplayer.tcmedia.core.common;

import android.os.Build;

/**
 * Facts about the device.
 */
public class TPSystemInfo {

    /** Android release, e.g. "13". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Device model, e.g. "Pixel 7". */
    public static String getDeviceName() {
        return Build.MODEL;
    }
}
