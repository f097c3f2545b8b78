/*
 * Confirm-button handler for the urgent-flag dialog. It dismisses the dialog, then posts setFirst
 * with the order's taskNo and iFirst set to "1" or "0" from the listener's checked value. It
 * passes itself to SetFirstCallback so the reply can reach the same order and fragment.
 */
package com.weltalia.cloth.ui.home.SewManagement.fragment;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class SetFirstConfirmAction implements QMUIDialogAction.ActionListener {

    final StartSewClickListener listener;

    SetFirstConfirmAction(StartSewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        RequestInfo.instance()
                .method("setFirst")
                .context(listener.fragment.getContext())
                .param("taskNo", listener.dan.taskNo)
                .param("iFirst", listener.checked ? "1" : "0")
                .type(BsResult.class)
                .callback(new SetFirstCallback(this)).execRawResult();
    }
}
