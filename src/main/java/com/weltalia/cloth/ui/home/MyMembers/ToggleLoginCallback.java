/*
 * Handles the server's reply to a login toggle by always showing its message. Only on success does
 * it clear the activity's request cache, store the new flag on the employee and refresh the list
 * adapter.
 */
package com.weltalia.cloth.ui.home.MyMembers;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class ToggleLoginCallback implements Callback2<BsResult> {
    public final ToggleLoginListener listener;
    public final int canLogin;

    public ToggleLoginCallback(ToggleLoginListener listener, int canLogin) {
        this.listener = listener;
        this.canLogin = canLogin;
    }

    @Override
    public void onSuccess(BsResult bsResult) {
        listener.activity.showMessage(bsResult.msg);
        if (bsResult.success()) {
            listener.activity.clearRequestCache();
            // This is the value the listener computed before sending the request.
            listener.employee.canLogin = canLogin;
            listener.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        listener.activity.showMessage(e.getMessage());
    }
}
