/*
 * Handles the confirm action of the delete confirmation dialog. It dismisses the dialog and then
 * asks the owning page to remove the tapped plan item.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ConfirmDeleteListener implements QMUIDialogAction.ActionListener
{
    public final DeleteClickListener deleteListener;

    public ConfirmDeleteListener(DeleteClickListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index)
    {
        dialog.dismiss();
        // The page and bean are reached through the DeleteClickListener that built the dialog, so
        // the removal applies to the row whose delete menu was tapped.
        deleteListener.adapter.page.removePlanItem(deleteListener.bean);
    }
}
