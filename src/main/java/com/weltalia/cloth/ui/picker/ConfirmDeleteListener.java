/*
 * Handles a click on a tag's delete control by opening a confirmation dialog that names that tag.
 * The tag, its adapter and the owning picker are kept in package-visible fields so the dialog's
 * action classes can reach them. Cancel only closes the dialog, while confirm sends the delete
 * request, and its callback updates the picker's list.
 */
package com.weltalia.cloth.ui.picker;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

class ConfirmDeleteListener implements View.OnClickListener {
    final StringIdTag tag;
    final BaseQuickAdapter adapter;
    final StringIdTagPicker picker;

    ConfirmDeleteListener(StringIdTagPicker register, StringIdTag tag, BaseQuickAdapter adapter) {
        this.picker = register;
        this.tag = tag;
        this.adapter = adapter;
    }

    @Override public void onClick(View v) {
        // The picker doubles as the dialog's context and supplies the skin manager, and a new
        // action object is built for each click.
        new QMUIDialog.MessageDialogBuilder(picker)
                .setTitle("请确认执行下列操作:")
                .setMessage("删除" + tag.name + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(picker.getContext()))
                .addAction("取消", new CancelDialogAction(this))
                .addAction(0, "确定", 2, new DeleteConfirmAction(this))
                .create(R.style.QMUI_Dialog).show();
    }
}
