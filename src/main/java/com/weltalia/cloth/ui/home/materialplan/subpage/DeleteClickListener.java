package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.view.View;

import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import dialog.DialogUtils;

/**
 * Click on a row's "删除" menu. It shows a confirmation dialog; removal happens only through
 * ConfirmDeleteListener, using the bean bound when the row was drawn.
 */
public class DeleteClickListener implements View.OnClickListener
{
    public final PlanListAdapter adapter;
    public final MaterialListBean bean;

    public DeleteClickListener(PlanListAdapter adapter, MaterialListBean bean)
    {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        new QMUIDialog.c_2(adapter.page)
                .y("请确认执行下列操作:")
                .F("确定删除物料?")
                .w(DialogUtils.getSkinManager(adapter.page.getContext()))
                .c("取消", new CancelDeleteListener(this))
                .b(0, "确定", 2, new ConfirmDeleteListener(this)).g(R.style.QMUI_Dialog).show();
    }
}
