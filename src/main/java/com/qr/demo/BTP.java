/*
 * Keeps one shared Bluetooth printer manager that remembers previously connected devices in
 * preferences, connects to known SNBC printers through a wrapper, and reports readiness and print
 * results through callback interfaces. Construction loads the saved device list, and
 * gprinterConnectSuccess appends new addresses and writes the list back. connect records the last
 * target, replaces any SNBC wrapper and sets connectionType from that wrapper's callback. The
 * status and print methods branch on connectionType. The Bluetooth checks need
 * initBluetoothAdapter to have run first.
 */
package com.qr.demo;

import app.common.DeviceUtils;
import app.common.LogUtils;
import app.common.PrefsUtils;
import app.common.TextSpanUtils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.ListData;

import java.util.ArrayList;

import printer.GPrinterHelper;
import printer.ThreadPool;

public class BTP {

    public static final int QRCODE_WIDTH = 590;
    public static final int QRCODE_HEIGHT = 430;

    static int printerId = 0;

    // 连接设备类型
    public enum ConnectDeviceType {
        DeviceGPrinter, DeviceSNBC, DeviceNONE,
    }

    public String FLAG_connectedDeviceList = "connectedDeviceList";
    /**
     * Devices seen before, loaded from preferences in the constructor; entries are matched by
     * address ignoring case.
     */
    public ArrayList<BlueToothModel> connectedDeviceList = new ArrayList<>();

    /**
     * Set only by the connect callbacks: DeviceSNBC on success, DeviceNONE on failure. Every
     * readiness and print method branches on it.
     */
    public ConnectDeviceType connectionType = ConnectDeviceType.DeviceNONE;// 连接设备类型
    public static final int REQUEST_ENABLE_BT = 2;
    public static final int REQUEST_CONNECT_DEVICE = 1;
    public static final int MAIN_QUERY_PRINTER_STATUS = 0xfe;
    private static BTP btp;
    private static final int REQUEST_PRINT_RECEIPT = 0xee;
    private SNBCWrapper snbcDelegate;

    int gprinterPortConnectStatus = -1;
    int gprinterRealStatus = -1;
    private boolean isConnected = false;
    private boolean isSending = false;
    /**
     * The model of the last device reported by gprinterConnectSuccess, either taken from
     * connectedDeviceList or newly created.
     */
    private BlueToothModel address = null;
    private ThreadPool threadPool;
    private ConnectDeviceType connectDeviceType;
    private int interval;

    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Lazily creates the single instance, checking again inside the class lock so that two threads
     * racing past the first check still build only one.
     */
    public static BTP btp() {
        if (btp == null) {
            synchronized (BTP.class) {
                if (btp == null) {
                    btp = new BTP();
                }
            }
        }
        return btp;
    }

    private BTP() {
        getConnectedDeviceList();
    }

    /**
     * Rebuilds the in-memory list from the JSON saved under FLAG_connectedDeviceList. A missing or
     * empty saved list leaves connectedDeviceList empty.
     */
    private void getConnectedDeviceList() {

        // 初始化连接记录列表
        String json_connectedDeviceList = PrefsUtils.getString2(FLAG_connectedDeviceList);
        ListData<BlueToothModel> result_connectedDeviceList = new Gson().fromJson(json_connectedDeviceList, new TypeToken<ListData<BlueToothModel>>() {
        }.getType());

        // Gson returns null for a null JSON string, so the null check covers a first run with
        // nothing saved.
        if (result_connectedDeviceList == null || TextSpanUtils.isListEmpty(result_connectedDeviceList.list)) {

        } else {
            for (int i = 0; i < result_connectedDeviceList.list.size(); i++) {
                BlueToothModel model = result_connectedDeviceList.list.get(i);
                connectedDeviceList.add(model);
            }
        }

    }

    public static boolean isDevicePrinter(String deviceRawName) {
        return DeviceUtils.isPrinterOrGPrinter(deviceRawName) || DeviceUtils.isKnownPrinter(deviceRawName);
    }

    /**
     * Wraps the whole list in ListData so the JSON shape matches what getConnectedDeviceList
     * parses.
     */
    private void saveConnectedDeviceListToDisk() {
        ListData<BlueToothModel> listData = new ListData<BlueToothModel>();
        listData.list = connectedDeviceList;
        String json = new Gson().toJson(listData, new TypeToken<ListData<BlueToothModel>>() {
        }.getType());
        PrefsUtils.putString2(FLAG_connectedDeviceList, json);
    }

    /**
     * 关闭所有连接
     */
    public void closeConn(final String address) {
        // Clears the delegate after closing, so the next SNBC connect builds a fresh wrapper.
        if (snbcDelegate != null) {
            snbcDelegate.closeConn(address);
            snbcDelegate = null;
        }
    }

    /**
     * Closes the current SNBC link, then records the target's raw name, address, display name and
     * the current time in preferences before connecting.
     */
    public void connect(final String rawName, final String address, final String name, final OnBTPConnect callback) {
        closeConn(address);
        PrefsUtils.putString2("LastConnectRawName", rawName);
        PrefsUtils.putString2("LastConnectAddress", address);
        PrefsUtils.putString2("LastConnectName", name);
        PrefsUtils.putLong2("LastConnectTime", System.currentTimeMillis());


        // Only names accepted by isKnownPrinter get a connection attempt. For any other name, no
        // callback is invoked.
        if (DeviceUtils.isKnownPrinter(rawName)) {
            // closeConn has just nulled the delegate, so this branch runs on every call and a new
            // wrapper is initialised.
            if (snbcDelegate == null) {
                LogUtils.logVerboseSafe(BTP.class.getSimpleName(), "BTP connect==>initSNBC  ");
                initSNBC();
            }
            snbcDelegate.connect(address, new OnBTPConnect() {
                @Override
                public void onConnectFail(String message) {
                    connectionType = ConnectDeviceType.DeviceNONE;
                    LogUtils.logVerboseSafe(BTP.class.getSimpleName(), "BTP connect  fail");
                    if (callback != null) {
                        callback.onConnectFail(message);
                    }

                }

                @Override
                public void onConnectSuccess() {
                    connectionType = ConnectDeviceType.DeviceSNBC;
                    if (callback != null) {
                        callback.onConnectSuccess();
                    }
                }
            });
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public void gprinterConnectFail() {
        isConnected = false;
    }

    /**
     * Marks the link as up and finds the device in the remembered list. For example, a stored
     * "aa:bb" matches an incoming "AA:BB" because both sides are upper-cased.
     */
    public void gprinterConnectSuccess(String deviceRawName, String deviceAddress, String deviceName) {
        isConnected = true;

        BlueToothModel connectedModel = null;
        boolean isExist = false;
        for (int i = 0; i < connectedDeviceList.size(); i++) {
            BlueToothModel model = connectedDeviceList.get(i);
            if (TextUtils.equals(model.address.toUpperCase(), deviceAddress.toUpperCase())) {
                isExist = true;
                connectedModel = model;
                break;
            }
        }

        if (!isExist) {
            connectedModel = new BlueToothModel();
            connectedModel.address = deviceAddress;
            connectedModel.name = deviceName;
        }

        address = connectedModel;

        // Only a new address changes the list, so only then is it written back to preferences.
        if (!isExist) {
            connectedDeviceList.add(connectedModel);
            saveConnectedDeviceListToDisk();
        }
    }

    /**
     * True only when an adapter exists and reports Bluetooth as on.
     */
    public boolean hasBlueToothisEnabledConnect() {
        boolean isBlueToothisnull = isBlueToothAdapterNull();
        // 适配器为空时不再查询开启状态
        boolean isBlueToothEnabled = !isBlueToothisnull && isBlutToothAdapterEnabled();
        return isBlueToothisnull == false && isBlueToothEnabled == true;
    }

    /**
     * 是否以准备就绪，包括打印机已经连接
     */
    @Deprecated
    public boolean hasPrinterConnect() {
        // For the SNBC type the live wrapper state decides. Any other non-NONE type counts as
        // ready without a query.
        boolean hasConnect = connectionType != ConnectDeviceType.DeviceNONE;

        if (connectionType == ConnectDeviceType.DeviceSNBC) {

            if (snbcDelegate == null) {
                return false;
            }

            return snbcDelegate.querySNBCState();
        }
        return hasConnect;
    }

    /**
     * Returns a code with a user message: 0 for not connected or an unhandled type, 3 when the
     * wrapper reports no problem, and 1 when it returns a problem text.
     */
    public PrinterState hasPrinterConnectWithReturnStateString() {
        if (connectionType != ConnectDeviceType.DeviceNONE) {

            if (connectionType == ConnectDeviceType.DeviceSNBC) {
                if (snbcDelegate == null) {
                    return PrinterState.PrinterStateMake(0, "打印机还未连接，无法打印。点击\"确定\"开始连接");
                }
                String result = snbcDelegate.querySNBCStateString();
                // An empty state string from the wrapper means the printer has no problem.
                if (TextUtils.isEmpty(result)) {
                    return PrinterState.PrinterStateMake(3, "没有任何问题，可以直接打印");
                }

                return PrinterState.PrinterStateMake(1, result + " \n解决后，请重新连接");

            }

            return PrinterState.PrinterStateMake(0, "未实现的打印机状态判断");

        } else {
            return PrinterState.PrinterStateMake(0, "打印机还未连接，无法打印。点击\"确定\"开始连接");
        }


    }

    /**
     * 不能用来判断是否可以打印。只能判断过去有没有连接过打印机
     */
    public boolean hasPrinterConnectedBefore() {
        return connectionType != ConnectDeviceType.DeviceNONE;
    }

    /**
     * Fetches the default adapter only once. getDefaultAdapter returns null on hardware without
     * Bluetooth, and isBlueToothAdapterNull then reports that.
     */
    public void initBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            // 初始化蓝牙设置适配器
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    public void initSNBC() {
        snbcDelegate = new SNBCWrapper();
        snbcDelegate.init();
    }

    public boolean isBlueToothAdapterNull() {
        boolean result = mBluetoothAdapter == null;
        LogUtils.logVerboseSafe(BTP.class.getSimpleName(), "BTP  isBlueToothAdapterNull==>  " + result);
        return result;
    }

    /**
     * Precondition: the adapter must be non-null. Call initBluetoothAdapter and check
     * isBlueToothAdapterNull first.
     */
    public boolean isBlutToothAdapterEnabled() {
        boolean result = mBluetoothAdapter.isEnabled();
        LogUtils.logVerboseSafe(BTP.class.getSimpleName(), "BTP  isBlutToothAdapterEnabled==>  " + result);
        return result;
    }

    /**
     * The picked device comes back through the activity's onActivityResult with request code
     * REQUEST_CONNECT_DEVICE (1).
     */
    public void openDeviceListAndWaitForDeviceToConnect(final Activity activity, boolean ifVertical) {
        Intent serverIntent = ifVertical ? new Intent(activity, DeviceListActivity.class) : new Intent(activity, HorizontalDeviceListActivity.class);

        LogUtils.logVerboseSafe(BTP.class.getSimpleName(), "BTP ==>openDeviceListAndWaitForDeviceToConnect DeviceListActivity.class : HorizontalDeviceListActivity.clas ");

        activity.startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);

    }

    /**
     * Every branch ends by reporting onNotConnect. For the GPrinter type the helper is reset
     * first, and the callback is posted to the UI thread only when the context is an Activity.
     */
    public void sendPrintJob(final PrintJob job, final Context context, final OnBTPPrint connect) {
        LogUtils.logVerboseSafe(BTP.class.getSimpleName(), "sendPrintJob");
        if (connectionType == ConnectDeviceType.DeviceGPrinter) {
            LogUtils.logVerboseSafe(BTP.class.getSimpleName(), "connectionType:DeviceType.GPRINTER");
            GPrinterHelper.reset();
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connect.onNotConnect();
                    }
                });
            }

            return;
        }

        connect.onNotConnect();

    }

    /**
     * Only an SNBC connection reaches the wrapper. The GPrinter branch does nothing, and a null
     * delegate returns without calling back.
     */
    public void sendSNBCPrintSheet(SNBCPrintSheet printSheet, OnBTPPrint connect, int printerId) {
        LogUtils.logVerboseSafe(BTP.class.getSimpleName(), "sendPrintJobDanInfo");
        if (connectionType == ConnectDeviceType.DeviceGPrinter) {

        } else if (connectionType == ConnectDeviceType.DeviceSNBC) {
            if (snbcDelegate == null) {
                return;
            }
            snbcDelegate.print(printSheet, connect, printerId);

        } else {
            connect.onNotConnect();
        }

    }

    /**
     * Carries the print callback so onSendSuccess can be posted to another thread as a Runnable.
     */
    class SendSuccessRunnable implements Runnable {
        final OnBTPPrint connect;

        public SendSuccessRunnable(OnBTPPrint connect) {
            this.connect = connect;
        }

        @Override
        public void run() {
            connect.onSendSuccess();
        }
    }

    /**
     * Stores the raw port status, which starts at -1 before any update.
     */
    public void updateGprinterConnectState(int connectState) {
        gprinterPortConnectStatus = connectState;
        LogUtils.logVerboseSafe(BTP.class.getSimpleName(), "updateGprinterConnectState");
    }

    /**
     * Receives the result of connect. Calls are relayed from the SNBC wrapper after connectionType
     * has been updated.
     */
    public interface OnBTPConnect {
        void onConnectSuccess();

        void onConnectFail(String message);
    }

    public interface PrintJob {
        public void whenGprinterOK();
    }

    /**
     * Print outcome callback. onNotConnect is used when there is no usable link for the job.
     */
    public interface OnBTPPrint {
        void onSendSuccess();

        void onNotConnect();
    }

    public interface BTEnable {
        boolean isAutoBTEnabled();
    }

}
