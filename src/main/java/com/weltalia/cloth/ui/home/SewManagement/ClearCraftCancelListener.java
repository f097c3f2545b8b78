package com.weltalia.cloth.ui.home.SewManagement;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Only closes the dialog and leaves the craft unchanged.
 */
public class ClearCraftCancelListener implements QMUIDialogAction.b_2 {
    final CraftNameClickListener listener;

    public ClearCraftCancelListener(CraftNameClickListener craftNameClickListener) {
        this.listener = craftNameClickListener;
    }

    @Override
    public void a(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
