/*
 * Dialog button listener that only closes the dialog it belongs to, sending no request; it serves
 * as the cancel choice of the urgent-flag confirmation.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class DismissAction implements QMUIDialogAction.ActionListener {
    public final UrgentFlagListener listener;

    public DismissAction(UrgentFlagListener fSrc) {
        this.listener = fSrc;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
