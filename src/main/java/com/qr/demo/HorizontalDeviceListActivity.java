package com.qr.demo;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 显示连接选择列表
 */
@Route(path = "/btp/horizontal/devicelist")
public class HorizontalDeviceListActivity extends DeviceListActivity {
}
