package com.weltalia.cloth.ui.home.approvedcraftprice;

import android.view.View;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import app.dialog.DialogUtils;

/**
 * The swipe menu's 取消工序 asks for confirmation before clearing this craft on the server.
 */
public class RemoveCraftClickListener implements View.OnClickListener {

    public final CraftAdapter adapter;
    public final OrderCraft craft;

    public RemoveCraftClickListener(CraftAdapter adapter, OrderCraft craft) {
        this.adapter = adapter;
        this.craft = craft;
    }

    @Override
    public void onClick(View v) {
        new QMUIDialog.c_2(CraftAdapter.contextOf(adapter))
                .y("请确认执行下列操作:")
                .F("取消工序:" + craft.craftName + "?")
                .w(DialogUtils.getThemeContext(adapter.activity.getContext()))
                .c("取消", new RemoveCraftCancelListener(this))
                .b(0, "确定", 2, new RemoveCraftConfirmListener(this))
                .g(R.style.QMUI_Dialog).show();
    }
}
