/*
 * Cancel button of the delete dialog that DeleteClickListener shows for ArchiveAdapter rows: it
 * only dismisses the dialog, so nothing is deleted or sent.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class DeleteCancelAction implements QMUIDialogAction.ActionListener {
    private final DeleteClickListener clickListener;

    DeleteCancelAction(DeleteClickListener deleteClickListener) {
        clickListener = deleteClickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
