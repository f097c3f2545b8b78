/*
 * Click handler for the urgent toggle item in the order menu: it opens a QMUI confirmation dialog
 * whose message joins the task number and the menu text, with a cancel action and a confirm action
 * that sends setFirst.
 */
package com.weltalia.cloth.ui.home.SewManagement.fragment;

import android.view.View;

import com.weltalia.cloth.entity.ProductDan;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

class StartSewClickListener implements View.OnClickListener {

    /**
     * Target urgent state: true asks to mark the order urgent, false asks to clear it.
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
        new QMUIDialog.MessageDialogBuilder(fragment.getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage(dan.taskNo + name + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(fragment.getContext()))
                .addAction("取消", new CancelDialogAction(this))
                .addAction(0, "确定", 2, new SetFirstConfirmAction(this))
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
