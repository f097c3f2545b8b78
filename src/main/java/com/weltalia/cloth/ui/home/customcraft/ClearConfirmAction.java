/*
 * Confirm button handler for the clear-craft dialog: it dismisses the dialog, then blanks the
 * craft's name and price in the model and empties both input fields of the row held by the owning
 * CraftClearClickListener.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ClearConfirmAction implements QMUIDialogAction.ActionListener {
    public final CraftClearClickListener listener;

    public ClearConfirmAction(CraftClearClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        listener.orderCraft.craftName = "";
        listener.orderCraft.price = 0;
        listener.nameEdit.setText("");
        listener.priceEdit.setText("");
    }
}
