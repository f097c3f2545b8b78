/*
 * Runs when the save dialog is confirmed: it closes the dialog and posts the record, keyed by the
 * page's callFabricId and the loaded detail's order. The response goes to SaveWashBackCallback.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SaveWashBackConfirm implements QMUIDialogAction.ActionListener {

    final BackWashInputImplPage page;
    final FlowWashRecord record;

    SaveWashBackConfirm(BackWashInputImplPage page, FlowWashRecord record) {
        this.page = page;
        this.record = record;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // page.flowDetail must already be set when this runs, because its order is read while the
        // request parameters are built.
        RequestInfo.instance().method("saveFlowWashBack")
                .paramWithMap(record.addBackMapWithId(page.callFabricId, page.flowDetail.order))
                .context(page.getContext())
                .type(new SaveWashBackTypeToken(this).getType())
                .callback(new SaveWashBackCallback(this)).execRawResult(true);
    }
}
