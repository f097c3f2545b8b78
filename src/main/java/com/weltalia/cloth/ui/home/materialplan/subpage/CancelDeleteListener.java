/*
 * Handles the cancel action of the delete confirmation dialog that DeleteClickListener builds. It
 * only dismisses the dialog, so the plan list stays unchanged.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelDeleteListener implements QMUIDialogAction.ActionListener
{
    public final DeleteClickListener deleteListener;

    public CancelDeleteListener(DeleteClickListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index)
    {
        dialog.dismiss();
    }
}
