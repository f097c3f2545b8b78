/*
 * Opens a confirmation dialog when a row's delete menu is tapped. Both dialog actions receive this
 * listener so they can reach the adapter's page and the row's bean. Nothing is removed until the
 * confirm action runs.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.view.View;

import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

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
        // The page serves as the dialog context and, through getContext, as the source of the skin
        // manager. The confirm action is added with icon 0 and property 2, and the dialog is
        // created with the QMUI_Dialog style.
        new QMUIDialog.MessageDialogBuilder(adapter.page)
                .setTitle("请确认执行下列操作:")
                .setMessage("确定删除物料?")
                .setSkinManager(QMUISkinManager.defaultInstance(adapter.page.getContext()))
                .addAction("取消", new CancelDeleteListener(this))
                .addAction(0, "确定", 2, new ConfirmDeleteListener(this)).create(R.style.QMUI_Dialog).show();
    }
}
