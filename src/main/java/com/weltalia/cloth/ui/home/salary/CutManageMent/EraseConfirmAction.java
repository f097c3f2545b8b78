/*
 * Confirm action for the erase dialog: it dismisses the dialog, sets the craft's name to empty and
 * price to 0, then blanks both EditTexts directly instead of notifying the adapter, so only the
 * tapped row's fields are redrawn.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import com.weltalia.cloth.entity.OrderCraft;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class EraseConfirmAction implements QMUIDialogAction.ActionListener {
    final CraftEraseListener eraseListener;

    public EraseConfirmAction(CraftEraseListener eraseListener) {
        this.eraseListener = eraseListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        OrderCraft craft = eraseListener.craft;
        craft.craftName = "";
        craft.price = 0;
        eraseListener.nameInput.setText("");
        eraseListener.priceInput.setText("");
    }
}
