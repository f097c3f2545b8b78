/*
 * Declares a callback that supplies a Handler and refreshes one position.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.listener;

import android.os.Handler;

/**
 * 库存操作接口
 */
public interface InventoryParentOperate {
    Handler getHandler();
    void update(int position);
}
