/*
 * Applies the reply to a login toggle request from LoginToggleListener. The reply message is shown
 * in every case, and only a successful result updates the employee bean and the list.
 */
package com.weltalia.cloth.ui.home.employeemanagement;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class LoginToggleCallback implements Callback2<BsResult> {

    public final LoginToggleListener listener;

    public final int canLoginValue;

    public LoginToggleCallback(LoginToggleListener loginToggleListener, int canLoginValue) {
        listener = loginToggleListener;
        this.canLoginValue = canLoginValue;
    }

    @Override public void onSuccess(BsResult value) {
        listener.management.showMessage(value.msg);
        if (value.success()) {
            listener.management.refreshCaches();
            // The bean is written before notifyDataSetChanged, so the redrawn row shows the new
            // value.
            listener.bean.canLogin = canLoginValue;
            listener.management.adapter.notifyDataSetChanged();
        }
    }

    @Override public void onError(Throwable e) {
        listener.management.showMessage(e.getMessage());
    }
}
