/*
 * Handles the reply to a save or update started by SaveFlowPlateListener, and reaches the page and
 * the bean through that listener.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class SaveFlowPlateCallback implements Callback2<BsResult> {

    public final SaveFlowPlateListener listener;

    public SaveFlowPlateCallback(SaveFlowPlateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        listener.page.showMessage(e.getMessage());
    }

    /**
     * Every reply shows its message. On success the page records a change and sets RESULT_OK; if
     * the bean has statusDone the page closes, otherwise the detail reloads with both flags false.
     */
    @Override
    public void onSuccess(BsResult bsResult) {
        listener.page.showMessage(bsResult.msg);
        if (bsResult.success()) {
            listener.page.resultChanged = true;
            listener.page.setResult(FabricManageInputImplPage.RESULT_OK);
            if (listener.bean.statusDone) {
                listener.page.finish();
            } else {
                listener.page.loadFlowDetail(false, false);
            }
        }
    }
}
