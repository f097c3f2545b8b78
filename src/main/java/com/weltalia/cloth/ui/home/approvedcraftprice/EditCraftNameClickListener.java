package com.weltalia.cloth.ui.home.approvedcraftprice;

import android.view.View;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import app.dialog.DialogBuilder;
import app.dialog.DialogUtils;

/**
 * 确定 in the edit dialog asks for confirmation with the new name and price before anything is sent.
 * It holds the clone, the original craft and the builder so the callback can apply the change and
 * close.
 */
public class EditCraftNameClickListener implements View.OnClickListener {

    public final ApprovedCraftPriceDetail activity;
    public final OrderCraft editedCraft;
    public final DialogBuilder builder;
    public final OrderCraft originalCraft;

    public EditCraftNameClickListener(
            ApprovedCraftPriceDetail activity,
            OrderCraft editedCraft,
            DialogBuilder builder,
            OrderCraft originalCraft) {
        this.activity = activity;
        this.editedCraft = editedCraft;
        this.builder = builder;
        this.originalCraft = originalCraft;
    }

    @Override
    public void onClick(View v) {
        new QMUIDialog.c_2(activity)
                .y("请确认执行下列操作:")
                .F("修改工序的名称为:" + editedCraft.craftName + " 单价为:" + editedCraft.price + "?")
                .w(DialogUtils.getThemeContext(activity.getContext()))
                .c("取消", new EditCraftNameCancelListener(this))
                .b(0, "确定", 2, new EditCraftNameConfirmListener(this))
                .g(R.style.QMUI_Dialog).show();
    }
}
