/*
 * Selectable list entry holding a Bluetooth device's name and address, empty by default, with no
 * custom list text.
 */
package com.qr.demo;

import com.weltalia.cloth.entity.BaseSeletable;

/**
 * 蓝牙设备信息的封装类
 */
public class BlueToothModel extends BaseSeletable {
    /**
     * 设备名称
     */
    public String name = "";
    /**
     * 设备地址
     */
    public String address = "";

    /**
     * 覆写以改变列表文字，返回 null 表示不指定
     */
    @Override
    public String getString() {
        return null;
    }
}
