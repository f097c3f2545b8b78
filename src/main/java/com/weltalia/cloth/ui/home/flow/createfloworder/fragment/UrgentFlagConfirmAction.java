/*
 * Confirm button of the urgent-flag dialog: it closes the dialog, then sends a
 * commandFirstFlagFlowOrder request for the order held by its UrgentFlagListener and hands the
 * BsResult reply to UrgentFlagResultCallback.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class UrgentFlagConfirmAction implements QMUIDialogAction.ActionListener {
    public final UrgentFlagListener listener;

    public UrgentFlagConfirmAction(UrgentFlagListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // firstFlag goes out as the string "1" to mark the order urgent and "0" to clear it; the
        // local order changes only later, in the callback.
        RequestInfo.instance().method("commandFirstFlagFlowOrder")
                .context(listener.host.getContext())
                .param("id", listener.order.id)
                .param("firstFlag", listener.urgent ? "1" : "0")
                .type(BsResult.class)
                .callback(new UrgentFlagResultCallback(this)).execRawResult();
    }
}
