// Stand-in for the XXPermissions library (not served by any registry): only what this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/** Headless fragment that asks the system (request dialog or settings page) and reports back. */
@SuppressWarnings("deprecation")
public final class PermissionRequestFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;

    private List<IPermission> permissions;
    private OnPermissionCallback callback;
    private boolean openSettings;
    private boolean started;

    static void start(Activity activity, List<IPermission> permissions, OnPermissionCallback callback,
                      boolean openSettings) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        fragment.openSettings = openSettings;
        activity.getFragmentManager().beginTransaction().add(fragment, "xxpermissions").commitAllowingStateLoss();
    }

    static void report(Activity activity, List<IPermission> permissions, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission p : permissions) {
            (XXPermissions.isGrantedPermission(activity, p) ? granted : denied).add(p);
        }
        if (callback != null) {
            callback.onPermissionResult(granted, denied);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // recreated by the system: the request is gone
            finish();
            return;
        }
        if (started) {
            return;
        }
        started = true;
        if (openSettings) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            String[] names = new String[permissions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = permissions.get(i).getPermissionName();
            }
            requestPermissions(names, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            deliver();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            deliver();
        }
    }

    private void deliver() {
        Activity activity = getActivity();
        if (activity != null && permissions != null) {
            report(activity, permissions, callback);
        }
        finish();
    }

    private void finish() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
