/*
 * Click handler on a craft row's index label that asks for confirmation before clearing that
 * craft. It carries the adapter, the craft and the row's two input fields so the dialog actions it
 * creates can reach them; the dialog is built on the adapter's owning screen, which also supplies
 * the skin manager context.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.view.View;
import android.widget.EditText;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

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

    @Override
    public void onClick(View v) {
        // Crafts whose name cannot be edited get no dialog, so the click does nothing;
        // CraftItemAdapter also leaves the index label empty for those rows.
        if (orderCraft.allowEditName()) {
            // The cancel action only closes the dialog, while the confirm action resets the craft
            // and both fields through this listener's references.
            new QMUIDialog.MessageDialogBuilder(adapter.craft)
                    .setTitle("请确认执行下列操作:")
                    .setMessage("清除工序" + orderCraft.craftName + "?")
                    .setSkinManager(QMUISkinManager.defaultInstance(adapter.craft.getContext()))
                    .addAction("取消", new ClearCancelAction(this))
                    .addAction(0, "确定", 2, new ClearConfirmAction(this))
                    .create(R.style.QMUI_Dialog)
                    .show();
        }
    }
}
