package com.weltalia.cloth.ui.home.customcraft;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Only closes the confirm dialog. Nothing is submitted and the preview page stays open.
 */
public class CancelAction implements QMUIDialogAction.ActionListener {

    public final ConfirmClickListener listener;

    public CancelAction(ConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
