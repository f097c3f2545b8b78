/*
 * The cancel action of the edit confirm dialog only dismisses that dialog, leaving the edit dialog
 * open and sending no request.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class EditCraftNameCancelListener implements QMUIDialogAction.ActionListener {

    public final EditCraftNameClickListener clickListener;

    public EditCraftNameCancelListener(EditCraftNameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
