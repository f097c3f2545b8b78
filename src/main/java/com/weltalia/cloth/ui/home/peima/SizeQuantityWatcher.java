/*
 * Stores each typed size quantity in the tag's otherList under the column label, then waits 300 ms
 * before syncing. An emptied field records "0" and recalculates the total at once.
 */
package com.weltalia.cloth.ui.home.peima;

import com.weltalia.cloth.entity.basic.StringIdTag;

import fenvaro.ItemInputCallback;

/**
 * 数量输入回调：写入对应列数据并延时同步
 */
public class SizeQuantityWatcher implements ItemInputCallback<String, StringIdTag> {

    public final PeimaConfigMasterForFinishedProduct product;
    public final StringIdTag tag;
    public final String columnLabel;
    public final int position;

    public SizeQuantityWatcher(PeimaConfigMasterForFinishedProduct product, StringIdTag codeName, String columnLabel, int position) {
        this.product = product;
        this.tag = codeName;
        this.columnLabel = columnLabel;
        this.position = position;
    }

    @Override
    public void afterTextChanged(String val) {
        tag.otherList.put(columnLabel, val);
        // Clears every pending callback on the shared handler, including syncs queued by other
        // rows' watchers, so only the latest edit's sync runs.
        product.handler.removeCallbacksAndMessages(null);
        product.handler.postDelayed(new SyncRunnable(this), 300);
    }

    @Override
    public void afterTextChangedNull() {
        tag.otherList.put(columnLabel, "0");
        product.updateTotal();
    }
}
