package com.weltalia.cloth.ui.home.SewManagement.fragment;

import android.view.View;

import com.weltalia.cloth.entity.ProductDan;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import dialog.DialogUtils;

/**
 * Opens the confirmation for setting or clearing one order's urgent flag. The prompt joins taskNo
 * with the menu text.
 */
class StartSewClickListener implements View.OnClickListener {

    /**
     * This is the value to send: true sends "1" and false sends "0". It is also written to
     * dan.firstFlag on success.
     */
    final boolean checked;
    final ProductDan dan;
    final String name;
    final StartSewFagment fragment;

    StartSewClickListener(StartSewFagment fragment, ProductDan dan, String name, boolean checked) {
        this.fragment = fragment;
        this.dan = dan;
        this.name = name;
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        new QMUIDialog.c_2(fragment.getActivity())
                .y("请确认执行下列操作:")
                .F(dan.taskNo + name + "?")
                .w(DialogUtils.getDialogSkin(fragment.getContext()))
                .c("取消", new CancelDialogAction(this))
                .b(0, "确定", 2, new SetFirstConfirmAction(this))
                .g(R.style.QMUI_Dialog)
                .show();
    }
}
