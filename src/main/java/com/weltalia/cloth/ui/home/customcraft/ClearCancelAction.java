/*
 * Cancel button handler for the clear-craft confirmation dialog opened by CraftClearClickListener;
 * clicking it only dismisses the dialog, and the craft and its input fields keep their values.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ClearCancelAction implements QMUIDialogAction.ActionListener {
    public final CraftClearClickListener listener;

    public ClearCancelAction(CraftClearClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
