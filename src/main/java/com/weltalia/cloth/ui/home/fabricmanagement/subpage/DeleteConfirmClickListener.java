package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import dialogs.DialogUtils;

/**
 * Holds the picker, tag and adapter that the dialog actions and DeleteResultCallback reach through
 * their owner field.
 */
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
        // Choosing "删除" only opens this confirmation naming the tag; the request is sent solely
        // from DeleteConfirmDialogAction.
        QMUIDialog.c_2 builder = new QMUIDialog.c_2(picker);
        builder.y("请确认执行下列操作:").F( "删除"+tag.name+"?").w(DialogUtils.getSkin(picker.getContext()));
        builder.c("取消", new CancelDialogAction(DeleteConfirmClickListener.this));
        builder.b(0, "确定", 2, new DeleteConfirmDialogAction(DeleteConfirmClickListener.this));
        builder.g(R.style.QMUI_Dialog).show();
    }
}
