/*
 * Closes the dialog it was pressed in and does nothing else; the DeleteClickListener passed to the
 * constructor is kept in owner.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelDialogListener implements QMUIDialogAction.ActionListener {
    public final DeleteClickListener owner;

    public CancelDialogListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }
}
