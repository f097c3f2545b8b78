/*
 * Shows a confirmation dialog before a task is submitted from RedanCustomCraftSingleDanPreview.
 * The listener keeps the preview and the start-work checkbox so that the confirm action can read
 * both later through its listener field. Cancel goes to CancelAction, and confirm goes to
 * SubmitConfirmAction.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.view.View;

import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quatatia.view.UnClickCheckBox;

import com.qmuiteam.qmui.skin.QMUISkinManager;

/**
 * 提交前弹出确认框
 */
public class ConfirmClickListener implements View.OnClickListener {

    public final RedanCustomCraftSingleDanPreview preview;

    public final UnClickCheckBox checkBox;

    public ConfirmClickListener(RedanCustomCraftSingleDanPreview preview, UnClickCheckBox checkBox) {
        this.preview = preview;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        new QMUIDialog.MessageDialogBuilder(preview)
                .setTitle(R.string.sumbit_confirm)
                .setMessage("确认提交吗?")
                .setSkinManager(QMUISkinManager.defaultInstance(preview.getContext()))
                .addAction("取消", new CancelAction(this))
                .addAction(0, "确定", 2, new SubmitConfirmAction(this))
                .create(R.style.QMUI_Dialog)
                .show();
    }


}
