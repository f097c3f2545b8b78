/*
 * Handles the reply to a fabric input save, reading the page and the finish flag from the
 * SaveInputDialogAction that sent it.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import android.app.Activity;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class SaveInputCallback implements Callback2<BsResult> {
    private final SaveInputDialogAction action;

    public SaveInputCallback(SaveInputDialogAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(BsResult bsResult) {
        // The message is shown before the success check, so failed saves report it too.
        action.page.showMessage(bsResult.msg);
        if (bsResult.success()) {
            action.page.hasChanged = true;
            if (action.finishAfterSave) {
                action.page.setResult(Activity.RESULT_OK);
                action.page.finish();
            } else {
                action.page.resetForm();
                action.page.newRequest();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Network or parse failures only show the exception message; the form and page state are
        // left unchanged.
        action.page.showMessage(throwable.getMessage());
    }
}
