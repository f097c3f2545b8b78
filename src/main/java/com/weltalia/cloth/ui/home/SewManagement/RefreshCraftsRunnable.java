/*
 * Runs once loadCutCraft succeeds after a template change. It rebuilds the page's craft groups and
 * rows from the freshly loaded sewDetail.
 */
package com.weltalia.cloth.ui.home.SewManagement;

public class RefreshCraftsRunnable implements Runnable{
    final UpdateTableCallback callback;

    public RefreshCraftsRunnable(UpdateTableCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.confirmListener.page.initCraftArea(callback.confirmListener.page.sewDetail);
    }
}
