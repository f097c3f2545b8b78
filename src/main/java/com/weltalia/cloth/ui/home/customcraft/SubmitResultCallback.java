/*
 * Applies the submit result to the preview screen: the server message or error text is shown, and
 * only a successful result closes the screen.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.app.Activity;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class SubmitResultCallback implements Callback2<BsResult> {

    public final SubmitConfirmAction action;

    public SubmitResultCallback(SubmitConfirmAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(BsResult bsResult) {
        // The message is shown before the success check, so failures display it too.
        action.listener.preview.showMessage(bsResult.msg);
        if (bsResult.success()) {
            // RESULT_OK is set before finish so that it reaches the screen that opened the
            // preview.
            action.listener.preview.setResult(Activity.RESULT_OK);
            action.listener.preview.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        action.listener.preview.showMessage(e.getMessage());
    }
}
