// Stand-in for the XXPermissions library (not served by any registry): only what this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/** Asks for runtime permissions with Activity.requestPermissions and reports granted/denied lists. */
public final class XXPermissions {

    private final Activity activity;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(IPermission permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions permissions(List<IPermission> list) {
        if (list != null) {
            for (IPermission p : list) {
                permission(p);
            }
        }
        return this;
    }

    /** Requests the permissions not yet granted; the callback gets the result (at once when nothing is missing). */
    public void request(OnPermissionCallback callback) {
        if (isGrantedPermissions(activity, permissions) || Build.VERSION.SDK_INT < 23) {
            PermissionRequestFragment.report(activity, permissions, callback);
            return;
        }
        PermissionRequestFragment.start(activity, permissions, callback, false);
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return ContextCompat.checkSelfPermission(context, permission.getPermissionName())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission p : permissions) {
            if (!isGrantedPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    /** True when one of the denied permissions may no longer be asked for (the system shows no rationale). */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (IPermission p : permissions) {
            if (!isGrantedPermission(activity, p)
                    && !activity.shouldShowRequestPermissionRationale(p.getPermissionName())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the app's system settings page; on return the callback gets the permissions' state. */
    public static void startPermissionActivity(Activity activity, List<IPermission> permissions,
                                               OnPermissionCallback callback) {
        PermissionRequestFragment.start(activity, permissions, callback, true);
    }
}
