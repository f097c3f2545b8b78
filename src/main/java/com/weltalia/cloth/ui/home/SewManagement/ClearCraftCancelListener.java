/*
 * Handles the Cancel button of the clear-craft dialog opened by CraftNameClickListener. It only
 * dismisses the dialog, so the craft's name and price stay as they were.
 */
package com.weltalia.cloth.ui.home.SewManagement;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ClearCraftCancelListener implements QMUIDialogAction.ActionListener {
    final CraftNameClickListener listener;

    public ClearCraftCancelListener(CraftNameClickListener craftNameClickListener) {
        this.listener = craftNameClickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
