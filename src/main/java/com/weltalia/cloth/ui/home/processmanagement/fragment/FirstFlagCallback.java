/*
 * Handles the server reply to the first-flag request started by FirstFlagConfirmAction. It reaches
 * the fragment, the order and the target flag through that action's UrgentClickListener.
 */
package com.weltalia.cloth.ui.home.processmanagement.fragment;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class FirstFlagCallback implements Callback2<BsResult> {
    public final FirstFlagConfirmAction listener;

    public FirstFlagCallback(FirstFlagConfirmAction listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BsResult result) {
        // The server message is shown whether or not the request succeeded.
        listener.listener.fragment.showMessage(result.msg);
        if (result.success()) {
            // The local order changes only on success and mirrors the sent value: targetFlag true
            // gives firstFlag 1 and false gives 0, then the adapter refresh redraws the row.
            listener.listener.dan.firstFlag = listener.listener.targetFlag ? 1 : 0;
            listener.listener.fragment.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable error) {
        listener.listener.fragment.showMessage(error.getMessage());
    }


}
