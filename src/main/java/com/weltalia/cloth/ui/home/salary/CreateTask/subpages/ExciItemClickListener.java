/*
 * Opens a bottom menu for a tapped row with delete, edit and cancel entries. The delete and edit
 * entries keep this listener as their parent to reach its item and adapter.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import app.common.ColorRes;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.view.BottomMenuDialog;

public class ExciItemClickListener implements View.OnClickListener {
    public final ExciAdapter adapter;
    public final ExciItem item;
    public final BaseViewHolder holder;

    public ExciItemClickListener(ExciAdapter adapter, ExciItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The layout position is read at click time, not at bind time, so it reflects the row's
        // place after any insertions or removals.
        item.index = holder.getLayoutPosition();
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem("删除辅料: " + item.infoInItemClick(), new ExciDeleteClickListener(this))
                .addItem("修改辅料：" + item.infoInItemClick(), new ExciEditClickListener(this))
                .addItem("取消", null)
                .build();
        BottomMenuDialog menuDialog = builder.build();
        menuDialog.setTextColor(ColorRes.black);
        menuDialog.show(adapter.page.getSupportFragmentManager());
    }
}
