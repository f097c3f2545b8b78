/*
 * Lists the paired Bluetooth devices whose names BTP.isDevicePrinter accepts, marks the one
 * matching the stored last-connected name, and returns the tapped entry to the caller. initData
 * builds the RecyclerView and adapter over deviceList, fills the list from the adapter's bonded
 * devices and refreshes the view once. The result stays RESULT_CANCELED until onItemClick puts the
 * chosen device into EXTRA_DEVICE_ADDRESS, sets RESULT_OK and finishes.
 */
package com.qr.demo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qr.demo.model.BtDeviceInfo;
import com.quatatia.view.RecycleViewDivider;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Set;

/**
 * 显示连接选择列表
 */
@Route(path = "/btp/devicelist")
public class DeviceListActivity extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    // Debugging
    private static final String TAG = StringFogRuntime.b(new byte[]{});
    private static final boolean D = true;

    // Return Intent extra EXTRA_DEVICE_ADDRESS: device address
    public static String EXTRA_DEVICE_ADDRESS = StringFogRuntime.b(new byte[]{});

    // Member fields
    private BluetoothAdapter mBtAdapter;
    /**
     * Replaced by a fresh list in initData before the adapter is built, so the adapter and
     * onItemClick share that one list.
     */
    ArrayList<BtDeviceInfo> deviceList = new ArrayList<BtDeviceInfo>() {
    };
    private BaseQuickAdapter<BtDeviceInfo, BaseViewHolder> adapter;
    private RecyclerView rcv;
    private CellTitleBar ctb;


    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public int setRootView() {
        return R.layout.device_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ctb = findViewById(R.id.ctb);
        // Set first so that leaving without picking a device reports cancellation.
        setResult(Activity.RESULT_CANCELED);

        // 初始化设备列表
        deviceList = new ArrayList<>();
        rcv = findViewById(R.id.paired_devices);
        adapter = new BaseQuickAdapter<BtDeviceInfo, BaseViewHolder>(R.layout.device_name, deviceList) {
            @Override
            public void convert(@NonNull BaseViewHolder viewHolder, BtDeviceInfo item) {
                TextView tvName = viewHolder.getView(R.id.tvName);
                View llLastConnect = viewHolder.getView(R.id.llLastConnect);
                // Each row shows the name and mac joined by a separator string; the last-connected
                // badge appears only for the matching device.
                tvName.setText(item.name + StringFogRuntime.b(new byte[]{}) + item.mac);
                llLastConnect.setVisibility(item.isLastConnected ? View.VISIBLE : View.GONE);
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), item.isLastConnected ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
            }
        };
        rcv.setAdapter(adapter);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, CC.seGraymiddle));
        adapter.setOnItemClickListener(this);

        // Get the local Bluetooth adapter
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the list stays empty and no title is shown.
        if (null == mBtAdapter) {
            return;
        }
        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        // If there are paired devices, add the printers among them to the list
        if (pairedDevices.size() > 0) {
            // The paired-devices title is made visible only when bonded devices exist.
            TextView pairedtitle = findViewById(R.id.title_paired_devices);
            pairedtitle.setVisibility(View.VISIBLE);
            pairedtitle.setText(getResources().getString(R.string.title_paired_devices) + StringFogRuntime.b(new byte[]{}) + getString(R.string.clicktoconnectdevice) + StringFogRuntime.b(new byte[]{}));
            for (BluetoothDevice device : pairedDevices) {
                String name = device.getName();

                // Bonded devices that BTP.isDevicePrinter rejects are left out, so the list can be
                // empty even when devices are paired.
                if (BTP.isDevicePrinter(name)) {
                    BtDeviceInfo device1 = BtDeviceInfo.BtDeviceInfoMake(name, device.getAddress());
                    String lastConnectDevice = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
                    // The badge matches by name, so two paired printers with the same name would
                    // both be marked.
                    device1.isLastConnected = TextUtils.equals(lastConnectDevice, device1.name);
                    Logger.logInfo(StringFogRuntime.b(new byte[]{}), (device1.isLastConnected ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})) + lastConnectDevice + StringFogRuntime.b(new byte[]{}) + device1.name);
                    deviceList.add(device1);
                }
            }
        } else {
            // With no bonded devices, a placeholder entry is built from the message and an empty
            // string; tapping it still returns RESULT_OK.
            String noDevices = getResources().getText(R.string.none_paired).toString();
            deviceList.add(BtDeviceInfo.BtDeviceInfoMake(noDevices, ""));
        }
        // A single refresh after the loop renders every collected entry.
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return getString(R.string.select_device);
    }

    @Override
    public boolean isSendReturnFlag() {
        return true;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes deviceList directly, which holds because the adapter was built over
        // this same list.
        BtDeviceInfo device = deviceList.get(position);
        Intent selectedDevice = new Intent();
        // The returned extra is the mac, a separator string, then the name, all in one value.
        selectedDevice.putExtra(EXTRA_DEVICE_ADDRESS, device.mac + StringFogRuntime.b(new byte[]{}) + device.name);
        // RESULT_OK replaces the cancel default set in initData.
        setResult(Activity.RESULT_OK, selectedDevice);
        DeviceListActivity.this.finish();
    }

}
