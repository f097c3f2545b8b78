/*
 * Base activity for pages that print over Bluetooth. It drives the BTP singleton through a
 * permission check, enabling the adapter, choosing a device and connecting, then runs the caller's
 * callbacks once the connection settles. startDeviceList and autoReconnect park a success Runnable
 * and a failure Runnable in actionAfterConnected and actionAfterConnectedFail. onConnectSuccess
 * and onConnectFail run them once, called through BTP.OnBTPConnect or from the EventBus handler
 * onBluetoothStateChanged. When permissions are missing, the requested call is saved in
 * mPendingBluetoothAction and replayed from onRequestPermissionsResult; when the adapter is off,
 * an enable request is launched and the scan resumes from onActivityResult.
 */
package com.qr.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gpsdk.demo.gpsdkdemo.DeviceConnFactoryManager;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.SPUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带打印模块的页面，需要用到打印机代理类时继承它
 */
public abstract class BaseBTPPage extends BaseLoadingEnjectActivity implements BTP.OnBTPConnect {
    /**
     * Request code for the permission dialog; onRequestPermissionsResult ignores results carrying
     * any other code, and it differs from the result codes 1 and 2 handled in onActivityResult.
     */
    private static final int REQUEST_CODE = 4;
    /**
     * Set when startDeviceList had to ask the user to enable Bluetooth, so that a successful
     * result for request code 2 reopens the device list; cleared once that happens.
     */
    private boolean isNeedToScanDevice = false;
    /**
     * Success callback of the current connect attempt; run at most once by onConnectSuccess and
     * then cleared, and also cleared on failure or when the device list is cancelled.
     */
    private Runnable actionAfterConnected = null;
    /**
     * Failure callback; run once by onConnectFail or by a refused permission, then cleared.
     */
    private Runnable actionAfterConnectedFail = null;
    /**
     * Permissions not yet granted, rebuilt by each checkPermission call; a non-empty list makes
     * callers request permission instead of touching Bluetooth.
     */
    private final ArrayList<String> per = new ArrayList<>();
    /**
     * Call to retry after the permission dialog; replayed only if every permission was granted,
     * dropped otherwise.
     */
    private Runnable mPendingBluetoothAction = null;

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Cleared first so permissions granted since the last check are not requested again.
        per.clear();
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                per.add(permission);
            }
        }
    }

    /**
     * 需要的权限
     */
    private String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{};
        } else {
            return new String[]{};
        }
    }

    /**
     * 判断蓝牙是否可用和已经开启
     */
    private boolean hasBlueToothisEnabledConnect() {
        return BTP.btp().hasBlueToothisEnabledConnect();
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // Does nothing when no permission is missing, so the dialog and onRequestPermissionsResult
        // only occur for real gaps.
        if (per.size() > 0) {
            String[] temp = new String[per.size()];
            ActivityCompat.requestPermissions(this, per.toArray(temp), REQUEST_CODE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must be initialised before the null check; with no adapter the page shows a
        // message and skips the auto search.
        BTP.btp().initBluetoothAdapter();
        if (BTP.btp().isBlueToothAdapterNull()) {
            Toast.makeText(this, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_LONG).show();
            return;
        }
        // Subclasses opt in by overriding isAutoSearchBTDevices; by default the list opens only on
        // explicit calls.
        if (isAutoSearchBTDevices()) {
            startDeviceList();
        }
    }

    @Override
    public abstract void bindViews(Bundle savedInstanceState);

    @Override
    public abstract int setRootView();

    /**
     * 子类栈里的fragment需要处理activity回调，返回true
     */
    public boolean enableDispatchOnActivityResultToFragment() {
        // Returning false stops onActivityResult from forwarding results to this activity's
        // fragments.
        return true;
    }

    /**
     * 界面横竖屏，默认横屏
     */
    public boolean getOrietation() {
        // Passed as the last flag of startDeviceList by the no-argument startDeviceList and by the
        // enable-Bluetooth retry in onActivityResult.
        return true;
    }

    /**
     * 打开 DeviceListActivity
     */
    public void startDeviceList() {
        startDeviceList(null, getOrietation());
    }

    /**
     * 是否自动搜索Pos蓝牙设备
     *
     * @return true 自动搜索蓝牙设备 false 当蓝牙连接出现一些状况时调用 startDeviceList()
     */
    public boolean isAutoSearchBTDevices() {
        return false;
    }

    /**
     * 自动连接，等效startDeviceList 设备列表立即连接上次连接过的蓝牙打印设备
     *
     * @param hasConnectedCallback 连接设备成功时回调
     * @param hasDisConnectCallback 连接失败时调用
     */
    public void autoReconnect(Runnable hasConnectedCallback , Runnable hasDisConnectCallback, boolean needPermissionisGranted) {
        // Permissions come first: if any is missing, the whole call with the same callbacks is
        // stored and replayed after the user grants them.
        checkPermission();
        if (per.size() > 0) {
            mPendingBluetoothAction = () -> {
                autoReconnect(hasConnectedCallback, hasDisConnectCallback, needPermissionisGranted);
            };
            requestPermission();
        } else {
            // An empty stored device name means there is nothing to reconnect to, so the user
            // picks a device from the list instead.
            String lastConnectDeviceName = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
            if (TextUtils.isEmpty(lastConnectDeviceName)) {
                startDeviceList(hasConnectedCallback, hasDisConnectCallback, needPermissionisGranted);
            } else {
                // Callbacks are stored before connect so that whichever of onConnectSuccess or
                // onConnectFail follows can find them.
                actionAfterConnected = hasConnectedCallback;
                actionAfterConnectedFail = hasDisConnectCallback;
                BTP.btp().connect(lastConnectDeviceName
                        , SPUtil.getString3(StringFogRuntime.b(new byte[]{}))
                        , SPUtil.getString3(StringFogRuntime.b(new byte[]{}))
                        , null);
            }
        }
    }

    /**
     * 设备列表立即连接上次连接过的蓝牙打印设备
     *
     * @param run 连接设备成功时回调
     */
    @Deprecated
    public void autoReconnect(Runnable run , boolean needPermissionisGranted) {
        // Passes no failure callback, so a failed connect or refused permission only shows a
        // message.
        autoReconnect(run,null,needPermissionisGranted);
    }

    /**
     * 打开 DeviceListActivity
     *
     * @param hasConnectedCallback 回调
     */
    @Deprecated
    public void startDeviceList(Runnable hasConnectedCallback, boolean needPermissionissGranted) {
        startDeviceList(hasConnectedCallback,null,needPermissionissGranted);
    }

    /**
     * 打开 DeviceListActivity
     *
     * @param hasConnectedCallback 连接设备成功时回调
     * @param hasDisconnectCallback 连接失败时回调
     */
    public void startDeviceList(Runnable hasConnectedCallback, Runnable hasDisconnectCallback,boolean needPermissionissGranted) {
        // Callbacks are stored before the permission check so that a refusal in
        // onRequestPermissionsResult can still run the failure callback.
        actionAfterConnected = hasConnectedCallback;
        actionAfterConnectedFail = hasDisconnectCallback;
        checkPermission();
        if (per.size() > 0) {
            mPendingBluetoothAction = () -> {
                this.startDeviceList(hasConnectedCallback,hasDisconnectCallback, needPermissionissGranted);
            };
            requestPermission();
        } else {
            // If Bluetooth is off, the system enable screen is started with request code 2; the
            // flag makes onActivityResult reopen this flow, and the stored callbacks survive the
            // round trip.
            if (!hasBlueToothisEnabledConnect()) {
                // 2: 打开蓝牙的请求
                startActivityForResult(new Intent(StringFogRuntime.b(new byte[]{})), 2);
                isNeedToScanDevice = true;
                return;
            }
            // The stored callbacks are run later by onConnectSuccess or onConnectFail.
            BTP.btp().openDeviceListAndWaitForDeviceToConnect(this, needPermissionissGranted);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the dialog from requestPermission is handled; the first denied entry shows a
        // message, drops the pending call and runs the failure callback once.
        if (requestCode == REQUEST_CODE) {
            boolean allIsGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                int granted = grantResults[i];
                if (granted != PackageManager.PERMISSION_GRANTED) {
                    showMessage(getString(R.string.str_conn_fail) + StringFogRuntime.b(new byte[]{}));
                    allIsGranted = false;
                    mPendingBluetoothAction = null;
                    if (actionAfterConnectedFail != null) {
                        actionAfterConnectedFail.run();
                        actionAfterConnectedFail = null;
                    }
                    break;
                }
            }
            // An empty grantResults array leaves allIsGranted true, so the pending call is
            // replayed in that case too.
            if (allIsGranted) {
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                if (mPendingBluetoothAction != null) {
                    mPendingBluetoothAction.run();
                    mPendingBluetoothAction = null;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment receives the result before this class acts on it, so fragments see request
        // codes 1 and 2 as well.
        if (enableDispatchOnActivityResultToFragment()) {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        switch (requestCode) {
            case 1: // 设备列表选择结果
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundleMsg = data.getExtras();
                    String msg = bundleMsg.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Entries shorter than 17 characters are ignored, and the stored callbacks are
                    // left in place.
                    if (msg == null || msg.length() < 17) {//输入的长度不合规则
                        return;
                    }
                    // The last 17 characters become the address and everything before them the
                    // name; for a 20-character entry, characters 0–2 form the name and 3–19 the
                    // address.
                    String name = msg.substring(0, msg.length() - 17);
                    final String address = msg.substring(msg.length() - 17);
                    showToast(this, msg + getString(R.string.inconnecting));
                    // Connect is posted 400 ms later on the decor view, after the toast, and
                    // receives the whole entry as its first argument.
                    getWindow().getDecorView().postDelayed(() -> BTP.btp().connect(msg, address, name, null), 400L);
                } else {
                    // Cancelling the list drops both callbacks, so a later connection cannot run
                    // them.
                    actionAfterConnected = null;
                    actionAfterConnectedFail = null;
                }
                break;
            case 2: // 打开蓝牙结果
                if (resultCode == Activity.RESULT_OK) {
                    // Only an enable request issued by startDeviceList reopens the list, using the
                    // callbacks saved before it.
                    if (isNeedToScanDevice) {
                        startDeviceList(actionAfterConnected, actionAfterConnectedFail, getOrietation());
                        isNeedToScanDevice = false;
                    }
                } else {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                }
                break;
        }
    }

    /**
     * toast
     */
    public void showToast(Context activity, String msg) {
        View toast = View.inflate(activity, R.layout.layout_toast_custom, null);
        Toast toast1 = new Toast(activity);
        toast1.setView(toast);
        TextView tv = (TextView) toast.findViewById(R.id.common_toast_tv);
        tv.setText(msg);
        LinearLayout llCenter = toast.findViewById(R.id.llCenter);
        // The centre panel is 70% of the screen width and at least 60 dp tall; on a
        // 1080-pixel-wide screen it is (int)(0.7 × 1080) = 756 pixels wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (0.7 * DeviceUtil.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);

        llCenter.setLayoutParams(params);

        llCenter.setMinimumHeight(DeviceUtil.dpToPx(60.0F));
        toast1.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast1.setDuration(Toast.LENGTH_SHORT);
        toast1.show();
    }

    /**
     * EventBus delivers this on the main thread. State 1 runs the success path and 3 the failure
     * path with the event message. State 0 closes the printer port if a manager instance exists
     * and reports a disconnect, and other states are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateChanged(BluetoothStateEvent event) {
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + event.state + StringFogRuntime.b(new byte[]{}) + event.message);
        switch (event.state) {
            case 1:
                onConnectSuccess();
                break;
            case 3:
                onConnectFail(event.message);
                break;
            case 0:
                if (DeviceConnFactoryManager.getInstance() != null) {
                    DeviceConnFactoryManager.getInstance().closePort();
                }
                showMessage(getString(R.string.str_disconnect_success));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectSuccess() {
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        // The callback runs through runOnUiThread so it lands on the UI thread whatever thread
        // calls this method; clearing it makes one connection run it once.
        runOnUiThread(()->{
            if (actionAfterConnected != null) {
                actionAfterConnected.run();
                actionAfterConnected = null;
            }
        });
    }

    @Override
    public void onConnectFail(String msg) {
        showMessage(msg);
        runOnUiThread(()->{
            if (actionAfterConnectedFail != null) {
                actionAfterConnectedFail.run();
                actionAfterConnectedFail = null;
            }
            // A failure also clears the success callback, so a later success cannot run an action
            // from the failed attempt.
            actionAfterConnected = null;
        });
    }
}
