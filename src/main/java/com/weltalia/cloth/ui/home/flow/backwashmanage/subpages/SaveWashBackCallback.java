/*
 * Handles the save response: it always shows the returned message, and on success marks the page
 * as changed and sets the OK result.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import android.app.Activity;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class SaveWashBackCallback implements Callback2<BsResult> {

    final SaveWashBackConfirm confirm;

    SaveWashBackCallback(SaveWashBackConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onSuccess(BsResult bsResult) {
        confirm.page.showMessage(bsResult.msg);
        if (bsResult.success()) {
            confirm.page.dataChanged = true;
            confirm.page.setResult(Activity.RESULT_OK);
            // A record marked done closes the page; otherwise the page fetches again with both
            // flags false so it shows the saved state.
            if (confirm.record.statusDone) confirm.page.finish();
            else confirm.page.tryToFetch(false, false);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        confirm.page.showMessage(throwable.getMessage());
    }
}
