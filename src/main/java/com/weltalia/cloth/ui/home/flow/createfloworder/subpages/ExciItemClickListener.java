/*
 * Handles a tap on an exci row with a bottom menu of delete, edit and cancel entries. The delete
 * and edit actions get this listener as their parent so they can reach both the item and the page.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import app.common.ColorRes;

import android.view.View;

import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.view.BottomMenuDialog;

public class ExciItemClickListener implements View.OnClickListener {

    public final ExciAdapter adapter;
    public final ExciItem item;

    public ExciItemClickListener(ExciAdapter adapter, ExciItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Renumbers every item's index to its current list position, for example after a removal.
        // This lets the edit result (code 29) find the right entry by index.
        for (int i = 0; i < adapter.page.excipients.size(); i++) {
            ExciItem excip = adapter.page.excipients.get(i);
            excip.index = i;
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem("删除辅料: " + item.infoInItemClick(), new DeleteExciClickListener(this));//删除辅料
        builder.addItem("修改辅料：" + item.infoInItemClick(), new EditExciClickListener(this));//修改辅料
        builder.addItem("取消", null).build();
        BottomMenuDialog dialog = builder.build();
        // The menu is shown through the page's fragment manager, so it belongs to the page
        // activity.
        dialog.setTextColor(ColorRes.black);
        dialog.show(adapter.page.getSupportFragmentManager());
    }
}
