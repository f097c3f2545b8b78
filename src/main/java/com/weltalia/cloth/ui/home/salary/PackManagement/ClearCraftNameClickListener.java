/*
 * Asks the user to confirm before clearing a craft's name and price. The cancel and confirm dialog
 * actions receive this listener and read its fields to do their work.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import android.view.View;
import android.widget.EditText;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class ClearCraftNameClickListener implements View.OnClickListener {
	public ClearCraftNameClickListener(CraftAdapter adapter, OrderCraft craft, EditText nameView, EditText priceView) {
		this.adapter = adapter;
		this.craft = craft;
		this.nameView = nameView;
		this.priceView = priceView;
	}
	/**
	 * These fields are package-private so ConfirmClearCraftListener can reset the craft and both
	 * edit fields after confirmation.
	 */
	final EditText nameView;
	final EditText priceView;
	final CraftAdapter adapter;
	final OrderCraft craft;

	@Override
	public void onClick(View v) {
		// Crafts whose name may not be edited get no dialog, so the tap does nothing.
		if (!craft.allowEditName()) {
			return;
		}
		new QMUIDialog.MessageDialogBuilder(adapter.page)
			.setTitle("请确认执行下列操作:")
			.setMessage("清除工序" + craft.craftName + "?")
			.setSkinManager(QMUISkinManager.defaultInstance(adapter.page.getContext()))
			.addAction("取消", new CancelClearCraftListener(this))
			.addAction(0, "确定", 2, new ConfirmClearCraftListener(this))
			.create(R.style.QMUI_Dialog)
			.show();
	}
}
