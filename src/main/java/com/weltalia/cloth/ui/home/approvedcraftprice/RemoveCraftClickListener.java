/*
 * Handles a tap on a row's swipe-out delete menu by showing a confirm dialog that names the craft,
 * built on the adapter's context. Cancel only closes the dialog. Confirm passes to
 * RemoveCraftConfirmListener, which sends the removal for this listener's craft.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import android.view.View;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class RemoveCraftClickListener implements View.OnClickListener {

    public final CraftAdapter adapter;
    public final OrderCraft craft;

    public RemoveCraftClickListener(CraftAdapter adapter, OrderCraft craft) {
        this.adapter = adapter;
        this.craft = craft;
    }

    @Override
    public void onClick(View v) {
        new QMUIDialog.MessageDialogBuilder(CraftAdapter.contextOf(adapter))
                .setTitle("请确认执行下列操作:")
                .setMessage("取消工序:" + craft.craftName + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(adapter.activity.getContext()))
                .addAction("取消", new RemoveCraftCancelListener(this))
                .addAction(0, "确定", 2, new RemoveCraftConfirmListener(this))
                .create(R.style.QMUI_Dialog).show();
    }
}
