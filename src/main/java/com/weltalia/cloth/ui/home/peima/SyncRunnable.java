/*
 * Runs the delayed sync for one watcher's cell and refreshes that row only when autoSyncMapdata
 * returns true.
 */
package com.weltalia.cloth.ui.home.peima;

/**
 * 同步数量数据后刷新条目与总数
 */
public class SyncRunnable implements Runnable {
    public final SizeQuantityWatcher watcher;

    public SyncRunnable(SizeQuantityWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (watcher.tag.autoSyncMapdata(watcher.columnLabel)) {
            watcher.product.adapter.notifyItemChanged(watcher.position);
        }
        // The total is recalculated whether or not the row was refreshed.
        watcher.product.updateTotal();
    }
}
