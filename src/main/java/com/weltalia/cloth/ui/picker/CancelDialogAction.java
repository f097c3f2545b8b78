/*
 * Closes the delete confirmation dialog when its cancel button is pressed, without sending any
 * request.
 */
package com.weltalia.cloth.ui.picker;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class CancelDialogAction implements QMUIDialogAction.ActionListener {
    private final ConfirmDeleteListener listener;

    CancelDialogAction(ConfirmDeleteListener confirmDeleteListener) {
        this.listener = confirmDeleteListener;
    }


    /**
     * Dismissing leaves the tag, the list and the picker's state unchanged.
     */
    @Override public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
