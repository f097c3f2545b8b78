// Stand-in for the Tencent ThumbPlayer (tcmedia) SDK (not served by any registry): only what this app calls.
package com.tencent.thumbplayer.tcmedia.config;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Player-wide settings.
 */
public class TPPlayerConfig {
    /** Platform id reported for Android phones. */
    private static final int PLATFORM_ANDROID_PHONE = 0;
    private static String guid;

    /**
     * An id made once per process run (32 hex digits).
     */
    public static synchronized String getGuid() {
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
        }
        return guid;
    }

    /**
     * versionName of the app, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static int getPlatform() {
        return PLATFORM_ANDROID_PHONE;
    }
}
