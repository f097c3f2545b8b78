/*
 * Cancel action for the erase confirmation dialog: it only dismisses the dialog, leaving the craft
 * and its inputs unchanged.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class EraseCancelAction implements QMUIDialogAction.ActionListener {
    final CraftEraseListener listener;

    public EraseCancelAction(CraftEraseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
