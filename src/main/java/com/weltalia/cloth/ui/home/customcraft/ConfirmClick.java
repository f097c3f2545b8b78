package com.weltalia.cloth.ui.home.customcraft;

import android.view.View;

import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;

import skin.DialogUtils;

/**
 * Submit button of the preview. It asks for confirmation first; ConfirmAction sends the request
 * and CancelAction only closes the dialog. The check box is held so that its state is read when
 * the user confirms, not when this listener is made.
 */
public class ConfirmClick implements View.OnClickListener {
    public final UnClickCheckBox startBox;
    public final RedanCustomCraftMultiDanPreview preview;

    public ConfirmClick(RedanCustomCraftMultiDanPreview preview, UnClickCheckBox startBox) {
        this.preview = preview;
        this.startBox = startBox;
    }

    @Override
    public void onClick(View v) {
        new QMUIDialog.c_2(preview)
                .x(R.string.sumbit_confirm)
                .F("确认提交吗?")
                .w(DialogUtils.getSkinManager(preview.getContext()))
                .c("取消", new CancelAction(ConfirmClick.this))
                .b(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new ConfirmAction(ConfirmClick.this))
                .g(R.style.QMUI_Dialog)
                .show();
    }
}
