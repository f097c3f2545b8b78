package com.weltalia.cloth.ui.home.customcraft;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Cancel action of the confirm dialog opened by ConfirmClick or ConfirmClickListener; only the
 * owner it was given is set.
 */
public class CancelAction implements QMUIDialogAction.ActionListener {

    public final ConfirmClick confirmClick;
    public final ConfirmClickListener listener;

    public CancelAction(ConfirmClick confirmClick) {
        this.confirmClick = confirmClick;
        this.listener = null;
    }

    public CancelAction(ConfirmClickListener listener) {
        this.confirmClick = null;
        this.listener = listener;
    }

    /**
     * Only closes the dialog. Nothing is submitted and the preview stays open.
     */
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
