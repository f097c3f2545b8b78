package com.weltalia.cloth.ui.home.customcraft;

import android.view.View;
import android.widget.EditText;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import dialog.DialogUtils;

public class CraftClearClickListener implements View.OnClickListener {
    public final CraftItemAdapter adapter;
    public final OrderCraft orderCraft;
    public final EditText nameEdit;
    public final EditText priceEdit;

    public CraftClearClickListener(CraftItemAdapter adapter, OrderCraft orderCraft, EditText nameEdit, EditText priceEdit) {
        this.adapter = adapter;
        this.orderCraft = orderCraft;
        this.nameEdit = nameEdit;
        this.priceEdit = priceEdit;
    }

    /**
     * Only crafts with editable names can be cleared, so taps on locked rows do nothing. The
     * clearing itself waits for confirmation in ClearConfirmAction, and the dialog names the
     * craft.
     */
    @Override
    public void onClick(View v) {
        if (orderCraft.allowEditName()) {
            new QMUIDialog.c_2(adapter.craft)
                    .y("请确认执行下列操作:")
                    .F("清除工序" + orderCraft.craftName + "?")
                    .w(DialogUtils.getSkinManager(adapter.craft.getContext()))
                    .c("取消", new ClearCancelAction(this))
                    .b(0, "确定", 2, new ClearConfirmAction(this))
                    .g(R.style.QMUI_Dialog)
                    .show();
        }
    }
}
