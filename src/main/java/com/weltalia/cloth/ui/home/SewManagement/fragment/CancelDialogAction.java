/*
 * Cancel-button handler for the urgent-flag confirmation dialog opened by StartSewClickListener:
 * tapping it only dismisses the dialog, so no setFirst request is sent.
 */
package com.weltalia.cloth.ui.home.SewManagement.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class CancelDialogAction implements QMUIDialogAction.ActionListener {

    final StartSewClickListener listener;

    CancelDialogAction(StartSewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

}
