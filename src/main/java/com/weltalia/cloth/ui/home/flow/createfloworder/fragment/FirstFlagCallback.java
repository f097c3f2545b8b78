/*
 * Handles the server's reply to the first-flag request and always shows the returned message or
 * error text to the user.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class FirstFlagCallback implements Callback2<BsResult> {

    public final FirstFlagConfirmListener listener;

    public FirstFlagCallback(FirstFlagConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BsResult result) {
        this.listener.confirm.doing.showMessage(result.msg);
        // The local order is changed to 1 or 0 from setFlag only on a successful result, and the
        // adapter is then refreshed so the list redraws; a failure leaves the order as it was.
        if (result.success()) {
            this.listener.confirm.order.firstFlag = this.listener.confirm.setFlag ? 1 : 0;
            this.listener.confirm.doing.danAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable error) {
        this.listener.confirm.doing.showMessage(error.getMessage());
    }
}
