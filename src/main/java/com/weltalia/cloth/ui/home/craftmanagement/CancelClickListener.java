/*
 * Action for the cancel button of the update confirmation dialog: it only closes the dialog, so no
 * update request is sent.
 */
package com.weltalia.cloth.ui.home.craftmanagement;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelClickListener implements QMUIDialogAction.ActionListener {

    public final CraftEditListener editListener;

    public CancelClickListener(CraftEditListener editListener){
        this.editListener=editListener;
    }


    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
