/*
 * Starts a delete flow for one tag: a click opens a message dialog naming the tag, with a cancel
 * action that just closes it and a confirm action that sends the delete request. The picker
 * supplies the dialog context, delete method and id parameter name. The tag and adapter reach the
 * result handler through the owner reference.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class DeleteConfirmClickListener implements View.OnClickListener {
    public final FabricNoPicker picker;
    public final StringIdTag tag;
    public final BaseQuickAdapter adapter;

    public DeleteConfirmClickListener(FabricNoPicker picker, StringIdTag tag, BaseQuickAdapter adapter) {
        this.picker = picker;
        this.tag = tag;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The picker is passed as the builder's context, and the skin manager comes from the
        // picker's own context.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(picker);
        builder.setTitle("请确认执行下列操作:").setMessage( "删除"+tag.name+"?").setSkinManager(QMUISkinManager.defaultInstance(picker.getContext()));
        builder.addAction("取消", new CancelDialogAction(DeleteConfirmClickListener.this));
        // Both actions receive this listener so they can reach the picker, tag and adapter later.
        builder.addAction(0, "确定", 2, new DeleteConfirmDialogAction(DeleteConfirmClickListener.this));
        builder.create(R.style.QMUI_Dialog).show();
    }
}
