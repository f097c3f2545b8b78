package com.weltalia.cloth.ui.home.approvedcraftprice;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Closes only the prompt; the craft is left unchanged.
 */
public class RemoveCraftCancelListener implements QMUIDialogAction.b_2 {

    public final RemoveCraftClickListener clickListener;

    public RemoveCraftCancelListener(RemoveCraftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
