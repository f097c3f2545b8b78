/*
 * Opens a confirm-submit dialog when its view is clicked. It keeps the preview page and the start
 * checkbox as fields, because ConfirmAction reads both when the user confirms.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.view.View;

import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class ConfirmClick implements View.OnClickListener {
    public final UnClickCheckBox startBox;
    public final RedanCustomCraftMultiDanPreview preview;

    public ConfirmClick(RedanCustomCraftMultiDanPreview preview, UnClickCheckBox startBox) {
        this.preview = preview;
        this.startBox = startBox;
    }

    @Override
    public void onClick(View v) {
        // The cancel action only dismisses the dialog. The confirm action is added at index 0 with
        // the negative property and carries this click so that it can reach the preview.
        new QMUIDialog.MessageDialogBuilder(preview)
                .setTitle(R.string.sumbit_confirm)
                .setMessage("确认提交吗?")
                .setSkinManager(QMUISkinManager.defaultInstance(preview.getContext()))
                .addAction("取消", new CancelAction(ConfirmClick.this))
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new ConfirmAction(ConfirmClick.this))
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
