/*
 * Handles taps on a craft row's index label. When the craft's name may be edited, it opens a
 * confirmation dialog on the page that names the craft. Cancel only closes the dialog, while
 * Confirm runs ClearCraftConfirmListener, which reads this listener's craft and both inputs.
 */
package com.weltalia.cloth.ui.home.SewManagement;

import android.view.View;
import android.widget.EditText;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class CraftNameClickListener implements View.OnClickListener {
    final OrderCraft craft;
    final CraftAdapter craftAdapter;
    final EditText nameInput;
    final EditText priceInput;

    public CraftNameClickListener(CraftAdapter craftAdapter, OrderCraft craft, EditText nameInput, EditText priceInput) {
        this.craftAdapter = craftAdapter;
        this.craft = craft;
        this.nameInput = nameInput;
        this.priceInput = priceInput;
    }

    @Override
    public void onClick(View v) {
        // CraftAdapter leaves the index label blank for these crafts, and a tap on them opens
        // nothing.
        if (!craft.allowEditName()) {
            return;
        } else {
            new QMUIDialog.MessageDialogBuilder(craftAdapter.page)
                    .setTitle("请确认执行下列操作:")
                    .setMessage("清除工序" + craft.craftName + "?")
                    .setSkinManager(QMUISkinManager.defaultInstance(craftAdapter.page.getContext()))
                    .addAction("取消", new ClearCraftCancelListener(this))
                    .addAction(0, "确定", 2, new ClearCraftConfirmListener(this))
                    .create(R.style.QMUI_Dialog).show();
        }
    }
}
