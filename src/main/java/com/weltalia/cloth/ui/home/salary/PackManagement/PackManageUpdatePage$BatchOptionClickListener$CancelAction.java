/*
 * Cancel button handler for the batch confirmation dialog. It only closes the dialog, so no
 * cut-match request is sent and the page is left as it was.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class PackManageUpdatePage$BatchOptionClickListener$CancelAction implements QMUIDialogAction.ActionListener {
    public final PackManageUpdatePage$BatchOptionClickListener listener;

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    public PackManageUpdatePage$BatchOptionClickListener$CancelAction(PackManageUpdatePage$BatchOptionClickListener clickListener){
        super();
        listener= clickListener;
    }
}
