/*
 * Handles the cancel button of the clear-craft confirmation dialog by closing the dialog, leaving
 * the craft and its fields unchanged.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelClearCraftListener implements QMUIDialogAction.ActionListener {
	private final ClearCraftNameClickListener listener;
	public CancelClearCraftListener(ClearCraftNameClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(QMUIDialog dialog, int index) {
		dialog.dismiss();
	}
}
