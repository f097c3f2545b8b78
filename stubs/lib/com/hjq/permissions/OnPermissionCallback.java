// Stand-in for the XXPermissions library (not served by any registry): only what this app calls.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {

    /** Called once with the permissions now granted and those still denied. */
    void onPermissionResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList);
}
