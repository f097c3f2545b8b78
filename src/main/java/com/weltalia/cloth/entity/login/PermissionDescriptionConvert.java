/*
 * Builds a multi-line text that pairs each permission group name with a short usage description.
 * getPermissionDescription filters the requested permissions and asks PermissionNameConvert for
 * their deduplicated group names. For each name it then searches the filtered permissions for one
 * that maps to that name, and takes that permission's text from permissionsToDescription. Each
 * line is the name, a colon resource string, the description and a newline.
 */
package com.weltalia.cloth.entity.login;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PermissionDescriptionConvert {

    /**
     * Permission 转换为 描述
     */
    public static String getPermissionDescription(Context context, List<String> permissionArray) {
        StringBuilder permissionDescription = new StringBuilder();
        // data ends up as the input in its original order, minus MANAGE_EXTERNAL_STORAGE when
        // running below Android 11; a null list throws NullPointerException at the loop.
        List<String> data = new ArrayList<>();
        for (String permission : permissionArray) {
            //Android 11 及以上保留 MANAGE_EXTERNAL_STORAGE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permission.equals("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                data.add(permission);
                continue;
            }
            //低于 Android 11 时跳过 MANAGE_EXTERNAL_STORAGE
            if (!permission.equals("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                data.add(permission);
            }

        }
        List<String> permissionNameList = PermissionNameConvert.permissionsToNames(context, data);
        // Names are deduplicated and unknown permissions drop out, so the name list can be shorter
        // than the input. Each name takes its description from a permission that maps to it.
        for (String permissionName : permissionNameList) {
            String description = "";
            for (String permission : data) {
                // Each permission is converted on its own, so location permissions resolve without
                // the rest of the list: for [ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION] the
                // name is general location, and only the fine-location element matches it, because
                // background location alone resolves to the background name.
                if (PermissionNameConvert.permissionsToNames(context, Collections.singletonList(permission)).contains(permissionName)) {
                    description = permissionsToDescription(context, permission);
                    // An empty description keeps the search going; if no matching permission has
                    // text, the line ends right after the colon.
                    if (!description.isEmpty()) {
                        break;
                    }
                }
            }
            permissionDescription.append(permissionName)
                    .append(context.getString(R.string.common_permission_colon))
                    .append(description)
                    .append("\n");
        }
        // trim removes the final newline; an input with no recognised permissions yields an empty
        // string.
        return permissionDescription.toString().trim();
    }

    /**
     * 权限 转换为 描述
     */
    @NonNull
    public static String permissionsToDescription(Context context, String permission) {
        // Only two permissions have text here; every other permission, known to
        // PermissionNameConvert or not, gets an empty string.
        switch (permission) {
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
                return "用于日志保存以及表格导出功能";
            case "android.permission.CAMERA":
                return "用于摄像头相关功能";
            default:
                return "";
        }
    }

}
