/*
 * Applies the reply to a settle request from SettleListener. The message is always shown, and only
 * a successful result refreshes caches, sets isSettle on the bean and redraws the list.
 */
package com.weltalia.cloth.ui.home.employeemanagement;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class SettleCallback implements  Callback2<BsResult> {
    public final SettleListener listener;

    public final boolean settled;

    public SettleCallback(SettleListener settleListener, boolean b) {
        listener = settleListener;
        settled = b;
    }

    @Override public void onSuccess(BsResult value) {
        listener.management.showMessage(value.msg);
        if (value.success()) {
            listener.management.refreshCaches();
            listener.bean.isSettle = settled;
            listener.management.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures only show the exception message, so the bean keeps its old state.
     */
    @Override public void onError(Throwable e) {
        listener.management.showMessage(e.getMessage());
    }
}
