package com.weltalia.cloth.ui.home.SewManagement;

import android.view.View;
import android.widget.EditText;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import dialog.DialogUtils;

/**
 * Tapping the index offers to clear that craft. It does nothing for read-only names, whose index
 * text is also blank.
 */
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
        if (!craft.allowEditName()) {
            return;
        } else {
            new QMUIDialog.c_2(craftAdapter.page)
                    .y("请确认执行下列操作:")
                    .F("清除工序" + craft.craftName + "?")
                    .w(DialogUtils.getSkinManager(craftAdapter.page.getContext()))
                    .c("取消", new ClearCraftCancelListener(this))
                    .b(0, "确定", 2, new ClearCraftConfirmListener(this))
                    .g(R.style.QMUI_Dialog).show();
        }
    }
}
