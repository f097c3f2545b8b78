/*
 * Dialog button listener that only dismisses the dialog, leaving the list and tag untouched; it
 * holds the listener that built the dialog as its owner.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelDialogAction implements QMUIDialogAction.ActionListener {
    public final DeleteConfirmClickListener owner;

    public CancelDialogAction(DeleteConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

    }
}
