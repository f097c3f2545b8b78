/*
 * Dialog action that closes the confirmation dialog opened by UrgentClickListener, without sending
 * any request.
 */
package com.weltalia.cloth.ui.home.processmanagement.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelAction implements QMUIDialogAction.ActionListener {
    public final UrgentClickListener listener;

    public CancelAction(UrgentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // Only dismisses the dialog, so the order's flag stays unchanged.
        dialog.dismiss();
    }
}
