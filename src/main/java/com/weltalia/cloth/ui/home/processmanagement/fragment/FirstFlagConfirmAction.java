/*
 * Confirm action of the dialog: it closes the dialog, posts commandFirstFlagProcess with the order
 * id and target flag, and passes the reply to FirstFlagCallback.
 */
package com.weltalia.cloth.ui.home.processmanagement.fragment;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class FirstFlagConfirmAction implements QMUIDialogAction.ActionListener {
    public final UrgentClickListener listener;


    public FirstFlagConfirmAction(UrgentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // The dialog is dismissed before the request is sent, so it closes before any reply
        // arrives.
        dialog.dismiss();
        // The flag is sent as the string "1" or "0". Passing this lets the callback reach the
        // listener's fragment and order.
        RequestInfo.instance()
                .method("commandFirstFlagProcess")
                .context(listener.fragment.getContext())
                .param("id", listener.dan.id)
                .param("firstFlag", listener.targetFlag ? "1" : "0")
                .type(BsResult.class)
                .callback(new FirstFlagCallback(this)).execRawResult();
    }
}
