/*
 * Maps Android permission strings to localized group names from string resources, and can join
 * those names into one display string. permissionsToNames walks the input in order, resolves each
 * known permission to a resource string and appends it only if that exact text is not already in
 * the result. Several permissions that share a group therefore yield one entry, and the output
 * order follows first appearance. Unknown permissions are skipped. getPermissionNames chains
 * permissionsToNames into listToString, which joins names with '、' or falls back to an
 * unknown-permission resource.
 */
package com.weltalia.cloth.entity.login;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionNameConvert {

    /**
     * 获取权限组名
     *
     * @param context        上下文
     * @param permissionList 权限列表
     * @return 权限名称
     */
    public static String getPermissionNames(Context context, List<String> permissionList) {
        // An input made only of unrecognised permissions gives an empty list here, which
        // listToString turns into the unknown-permission text rather than an empty string.
        List<String> permissionNames = permissionsToNames(context, permissionList);
        return listToString(context, permissionNames);
    }

    /**
     * 将字符串列表转换为单个字符串
     *
     * @param context 上下文
     * @param data    字符串列表
     * @return 单个字符串
     */
    public static String listToString(Context context, List<String> data) {
        // Null and empty lists both return the unknown-permission resource instead of an empty
        // string.
        if (data == null || data.isEmpty()) {
            return context.getString(R.string.common_permission_unknown);
        }
        StringBuilder permissionHint = new StringBuilder();
        for (String permission : data) {
            // An empty builder marks the first element, which gets no leading separator: [Camera,
            // Storage] becomes "Camera、Storage". If the first element is an empty string, the
            // builder stays empty, so the next element is also written without a separator.
            if (permissionHint.length() == 0) {
                permissionHint.append(permission);
            } else {
                permissionHint.append("、").append(permission);
            }
        }
        return permissionHint.toString();
    }

    /**
     * 权限转换为名称
     *
     * @param context      context
     * @param permissions  权限列表
     * @return 名称列表
     */
    @NonNull
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        // A new list is made on each call, so the caller may modify it; a null context or a null
        // list returns it empty instead of throwing.
        final List<String> data = new ArrayList<>();
        if (context == null || permissions == null) {
            return data;
        }
        for (String permission : permissions) {

            // A switch on a String throws NullPointerException for a null element, so the list
            // must not contain nulls.
            switch (permission) {
                /* 危险权限 */
                case "android.permission.READ_CALENDAR":
                // Both calendar permissions resolve to one resource, so requesting both adds the
                // calendar name once.
                case "android.permission.WRITE_CALENDAR": {
                    String permissionName = context.getString(R.string.common_permission_calendar);
                    // Deduplication compares the resolved text, not the permission string, so two
                    // different resources that resolve to identical text also collapse into one
                    // entry.
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.CAMERA": {
                    String permissionName = context.getString(R.string.common_permission_camera);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                // GET_ACCOUNTS is counted under contacts together with the contact read and write
                // permissions.
                case "android.permission.GET_ACCOUNTS": {
                    String permissionName = context.getString(R.string.common_permission_contacts);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.RECORD_AUDIO": {
                    String permissionName = context.getString(R.string.common_permission_microphone);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.CALL_PHONE":

                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                // READ_PHONE_NUMBERS and ANSWER_PHONE_CALLS further down resolve to this same
                // phone resource, so any mix of them and these four adds the phone name once.
                case "android.permission.READ_PHONE_STATE": {
                    String permissionName = context.getString(R.string.common_permission_phone);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                // Call-log reads, writes and PROCESS_OUTGOING_CALLS share the call-log name, kept
                // separate from the phone group.
                case "android.permission.PROCESS_OUTGOING_CALLS":
                {
                    String permissionName = context.getString(R.string.common_permission_call_logs);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }

                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                // SMS send and read, MMS and WAP push all resolve to the single SMS name.
                case "android.permission.READ_SMS": {
                    String permissionName = context.getString(R.string.common_permission_sms);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.ACTIVITY_RECOGNITION": {
                    String permissionName;
                    // On Android 11 (API 30) and up the api30 resource is used, on older releases
                    // the api29 one; only the chosen text is checked against the list and added.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        permissionName = context.getString(R.string.common_permission_activity_recognition_api30);
                    } else {
                        permissionName = context.getString(R.string.common_permission_activity_recognition_api29);
                    }
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION": {
                    // The choice looks at the whole input, not only the current element:
                    // [ACCESS_BACKGROUND_LOCATION, ACCESS_FINE_LOCATION] gives the general
                    // location name once, because both elements resolve to it, while
                    // [ACCESS_BACKGROUND_LOCATION] alone gives the background-location name.
                    String permissionName;
                    // 列表中没有精确或模糊定位时，显示为后台定位
                    if (permissions.contains("android.permission.ACCESS_FINE_LOCATION") ||
                            permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        permissionName = context.getString(R.string.common_permission_location);
                    } else {
                        permissionName = context.getString(R.string.common_permission_location_background);
                    }
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }

                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.READ_EXTERNAL_STORAGE": {
                    // External storage read and write share one storage name.
                    String permissionName = context.getString(R.string.common_permission_storage);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }

                case "android.permission.MANAGE_EXTERNAL_STORAGE": {
                    // Below Android 11 this permission adds nothing at all; it does not fall back
                    // to the storage name, so a list holding only it returns empty.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String permissionName = context.getString(R.string.common_permission_all_file_access);
                        if (!data.contains(permissionName)) {
                            data.add(permissionName);
                        }
                    }
                    break;
                }

                // From here most cases map a single permission to its own resource; the order of
                // first appearance in the input still decides the output order.
                case "android.permission.ACCESS_NOTIFICATION_POLICY": {
                    String permissionName = context.getString(R.string.common_permission_do_not_disturb_access);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.PACKAGE_USAGE_STATS": {
                    String permissionName = context.getString(R.string.common_permission_apps_with_usage_access);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.WRITE_SETTINGS": {
                    String permissionName = context.getString(R.string.common_permission_modify_system_settings);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.REQUEST_INSTALL_PACKAGES": {
                    String permissionName = context.getString(R.string.common_permission_install_unknown_apps);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.SYSTEM_ALERT_WINDOW": {
                    String permissionName = context.getString(R.string.common_permission_display_over_other_apps);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE": {
                    String permissionName = context.getString(R.string.common_permission_allow_notifications_access);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.PICTURE_IN_PICTURE": {
                    String permissionName = context.getString(R.string.common_permission_picture_in_picture);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                // The match is on this exact string, so a permission given in any other form falls
                // through to the default branch and adds nothing.
                case "android.permission.NOTIFICATION_SERVICE": {
                    String permissionName = context.getString(R.string.common_permission_allow_notifications);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.BIND_VPN_SERVICE": {
                    String permissionName = context.getString(R.string.common_permission_vpn);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.READ_PHONE_NUMBERS": {
                    // This reuses the phone resource, so together with READ_PHONE_STATE it adds no
                    // second entry.
                    String permissionName = context.getString(R.string.common_permission_phone);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.READ_MEDIA_VIDEO":
                case "android.permission.READ_MEDIA_IMAGES": {
                    // Media video and image reads resolve to the same resource as CAMERA, so with
                    // CAMERA in the list they all yield a single entry.
                    String permissionName = context.getString(R.string.common_permission_camera);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.ACCESS_MEDIA_LOCATION": {
                    String permissionName = context.getString(R.string.common_permission_access_media_location);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }

                case "android.permission.ANSWER_PHONE_CALLS": {
                    // This is a third route to the phone name; after any earlier phone permission
                    // the contains check skips it.
                    String permissionName = context.getString(R.string.common_permission_phone);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }

                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS": {
                    // Battery optimisation exemption has its own name, unrelated to the other
                    // groups.
                    String permissionName = context.getString(R.string.common_permission_ignore_battery_optimize);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }

                // This case uses the com.android.permission prefix; matching is exact and
                // case-sensitive, so the string must be passed in this form to be named.
                case "com.android.permission.GET_INSTALLED_APPS": {
                    String permissionName = context.getString(R.string.common_permission_get_installed_apps);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                case "android.permission.SCHEDULE_EXACT_ALARM": {
                    String permissionName = context.getString(R.string.common_permission_alarms_reminders);
                    if (!data.contains(permissionName)) {
                        data.add(permissionName);
                    }
                    break;
                }
                // Unrecognised strings, including known permissions with a different case or
                // prefix, contribute nothing; an input of only such strings returns an empty list.
                default:
                    break;
            }
        }
        // The list holds at most one entry per distinct resolved text, so it can be shorter than
        // the input but never longer.
        return data;
    }

}
