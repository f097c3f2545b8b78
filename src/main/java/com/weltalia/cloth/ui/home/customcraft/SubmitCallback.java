/*
 * Handles the submit reply for ConfirmAction. The server's message is always shown. On success it
 * sets RESULT_OK on the preview page and finishes it; on failure the page stays open. A request
 * error only shows the throwable's message.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.app.Activity;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class SubmitCallback implements Callback2<BsResult> {

    public final ConfirmAction confirmAction;

    public SubmitCallback(ConfirmAction confirmAction) {
        this.confirmAction = confirmAction;
    }

    @Override
    public void onSuccess(BsResult bsResult) {
        confirmAction.confirmClick.preview.showMessage(bsResult.msg);
        if (!bsResult.success()) {
            return;
        }
        confirmAction.confirmClick.preview.setResult(Activity.RESULT_OK);
        confirmAction.confirmClick.preview.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        confirmAction.confirmClick.preview.showMessage(throwable.getMessage());
    }
}
