/*
 * Runs when the user confirms clearing a craft: it empties the craft's name and sets its price to
 * 0, then empties the two edit fields showing them.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ConfirmClearCraftListener implements QMUIDialogAction.ActionListener {
	private final ClearCraftNameClickListener listener;
	public ConfirmClearCraftListener(ClearCraftNameClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(QMUIDialog dialog, int index) {
		dialog.dismiss();
		listener.craft.craftName = "";	
		listener.craft.price = 0;
		// The views are cleared directly here; the adapter is not notified of this change.
		listener.nameView.setText("");	
		listener.priceView.setText("");
	}
}
