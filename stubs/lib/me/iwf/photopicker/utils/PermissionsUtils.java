// Stand-in for the PhotoPicker library (me.iwf.photopicker; not served by any registry): only what this app calls.
package me.iwf.photopicker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** Storage permission check for reading photos. */
public final class PermissionsUtils {

    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    private PermissionsUtils() {
    }

    /** True when photos may be read; otherwise asks for the permission and returns false. */
    public static boolean checkReadStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, REQUEST_EXTERNAL_STORAGE);
        return false;
    }
}
