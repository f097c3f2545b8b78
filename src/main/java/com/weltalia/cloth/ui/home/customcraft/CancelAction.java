package com.weltalia.cloth.ui.home.customcraft;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelAction implements QMUIDialogAction.ActionListener {

    public final ConfirmClick confirmClick;

    public CancelAction(ConfirmClick confirmClick) {
        this.confirmClick = confirmClick;
    }

    /**
     * Only closes the dialog. Nothing is submitted and the preview stays open.
     */
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
