/*
 * Declares a single callback that runs an inventory operation on a tagged item.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.listener;

import android.os.Handler;

import com.weltalia.cloth.entity.basic.StringIdTag;

/**
 * 库存操作接口
 */
public interface InventoryOperate {
    void operate(StringIdTag tag, boolean inventory, Handler handler);
}
