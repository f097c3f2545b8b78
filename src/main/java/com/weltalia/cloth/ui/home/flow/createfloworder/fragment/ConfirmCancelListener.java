/*
 * Handles the dialog's cancel button: it only closes the dialog and sends no request, so the
 * order's first flag stays unchanged.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ConfirmCancelListener implements QMUIDialogAction.ActionListener {

    public final ConfirmOperationListener confirm;

    public ConfirmCancelListener(ConfirmOperationListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
