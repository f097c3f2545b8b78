/*
 * Handles the Confirm button of the clear-craft dialog. It closes the dialog, blanks the craft's
 * name, zeroes its price and empties both of the row's inputs.
 */
package com.weltalia.cloth.ui.home.SewManagement;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ClearCraftConfirmListener implements QMUIDialogAction.ActionListener {
    final CraftNameClickListener listener;

    public ClearCraftConfirmListener(CraftNameClickListener craftNameClickListener) {
        this.listener = craftNameClickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        listener.craft.craftName = "";
        listener.craft.price = 0d;
        // Only this row's two inputs are reset here; the list itself is not redrawn.
        listener.nameInput.setText("");
        listener.priceInput.setText("");
    }
}
