// Stand-in for the XXPermissions library (not served by any registry): only what this app calls.
package com.hjq.permissions.permission.base;

/** One runtime permission. */
public interface IPermission {

    /** The platform permission name, e.g. android.permission.CAMERA. */
    String getPermissionName();
}
