/*
 * Handles the reply to the urgent-flag request: every reply or error message is shown to the user,
 * and only a successful result copies the requested flag onto the order and refreshes the host's
 * list.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class UrgentFlagResultCallback implements Callback2<BsResult> {
    public final UrgentFlagConfirmAction action;

    public UrgentFlagResultCallback(UrgentFlagConfirmAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(BsResult result) {
        action.listener.host.showMessage(result.msg);
        if (result.success())
        {
            // Stored as 1 or 0 to match the string sent in the request; without the notify below,
            // the list would keep showing the old state.
            action.listener.order.firstFlag = action.listener.urgent ? 1 : 0;
            action.listener.host.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        action.listener.host.showMessage(throwable.getMessage());
    }
}
