/*
 * The cancel action of the remove confirm dialog only dismisses the dialog, so no request is sent
 * and the craft stays unchanged.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class RemoveCraftCancelListener implements QMUIDialogAction.ActionListener {

    public final RemoveCraftClickListener clickListener;

    public RemoveCraftCancelListener(RemoveCraftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
