/*
 * Single-method callback that passes an ArrayList of WashItem objects to its implementer.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.listener;

import com.weltalia.cloth.entity.fabricmanagement.WashItem;

import java.util.ArrayList;

public interface OnWashBatchSendClick {
    void onBatchSend(ArrayList<WashItem> list);
}
