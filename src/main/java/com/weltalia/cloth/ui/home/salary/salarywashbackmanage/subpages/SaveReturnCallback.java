/*
 * Reacts to the save reply: the server message is shown whether or not the save succeeded, and on
 * success the page is marked changed with RESULT_OK, then finished or reloaded.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

import app.callback.Callback2;

import android.app.Activity;

import com.weltalia.cloth.entity.basic.BsResult;

// 回调处理类
public class SaveReturnCallback implements Callback2<BsResult> {
    private final SaveReturnAction parent;

    public SaveReturnCallback(SaveReturnAction outer) {
        this.parent = outer;
    }

    @Override
    public void onSuccess(BsResult bsResult) {
        parent.page.showMessage(bsResult.msg);
        if (bsResult.success()) {
            parent.page.resultChanged = true;
            parent.page.setResult(Activity.RESULT_OK);
            // A completed record leaves the page; an unfinished one stays and refreshes its
            // detail.
            if (parent.record.statusDone) {
                parent.page.finish();
            } else {
                parent.page.reloadDetail();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        parent.page.showMessage(t.getMessage());
    }
}
