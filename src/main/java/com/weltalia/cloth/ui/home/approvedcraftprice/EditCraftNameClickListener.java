/*
 * Shows a confirm dialog before a craft name and price edit is sent. editedCraft holds the values
 * typed in the edit dialog, and originalCraft is the list item that receives them on success.
 * builder is that edit dialog, which EditCraftNameCallback closes. Cancel only closes the confirm
 * dialog, and confirm sends the request through EditCraftNameConfirmListener.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import android.view.View;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.quatatia.view.HeadUpDialog;
import com.qmuiteam.qmui.skin.QMUISkinManager;

public class EditCraftNameClickListener implements View.OnClickListener {

    public final ApprovedCraftPriceDetail activity;
    public final OrderCraft editedCraft;
    public final HeadUpDialog builder;
    public final OrderCraft originalCraft;

    public EditCraftNameClickListener(
            ApprovedCraftPriceDetail activity,
            OrderCraft editedCraft,
            HeadUpDialog builder,
            OrderCraft originalCraft) {
        this.activity = activity;
        this.editedCraft = editedCraft;
        this.builder = builder;
        this.originalCraft = originalCraft;
    }

    @Override
    public void onClick(View v) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("请确认执行下列操作:")
                .setMessage("修改工序的名称为:" + editedCraft.craftName + " 单价为:" + editedCraft.price + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(activity.getContext()))
                .addAction("取消", new EditCraftNameCancelListener(this))
                .addAction(0, "确定", 2, new EditCraftNameConfirmListener(this))
                .create(R.style.QMUI_Dialog).show();
    }
}
