/*
 * Handles the setFirst reply: the server message is shown in every case, and only on success is
 * the order's flag updated in memory and the list redrawn.
 */
package com.weltalia.cloth.ui.home.SewManagement.fragment;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

class SetFirstCallback implements Callback2<BsResult> {

    private final SetFirstConfirmAction action;

    SetFirstCallback(SetFirstConfirmAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(BsResult result) {
        action.listener.fragment.showMessage(result.msg);
        if (result.success()) {
            // Mirrors the value sent as iFirst, so the row shows the new state without a reload.
            action.listener.dan.firstFlag = action.listener.checked ? 1 : 0;
            StartSewFagment.getAdapter(action.listener.fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable t) {
        action.listener.fragment.showMessage(t.getMessage());
    }

}
