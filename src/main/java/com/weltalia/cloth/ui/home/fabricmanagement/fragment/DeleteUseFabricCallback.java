/*
 * Reports the outcome of a request on the given fragment: each result's message is shown, the list
 * refreshes only on success, and errors show the exception message.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.fragment;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class DeleteUseFabricCallback implements Callback2<BsResult> {

    public final SaveFabricListFagment fragment;

    public DeleteUseFabricCallback(SaveFabricListFagment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BsResult result) {
        fragment.showMessage(result.msg);
        // A failed result leaves the current list as it was.
        if (result.success()) {
            fragment.refreshList();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        fragment.showMessage(throwable.getMessage());
    }
}
