/*
 * Starts setting or clearing an order's first flag: a click opens a confirmation dialog naming the
 * order's task number and the action. Its fields are the shared state that the cancel and confirm
 * listeners and the request callback later read through this object, with setFlag deciding whether
 * the flag becomes 1 or 0.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import android.view.View;

import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class ConfirmOperationListener implements View.OnClickListener {

    public final CreateFlowOrderDoing doing;
    public final ProductDanNew order;
    public final boolean setFlag;
    public final String actionName;

    public ConfirmOperationListener(final CreateFlowOrderDoing doing, final ProductDanNew order, final String actionName, final boolean setFlag) {
        this.doing = doing;
        this.order = order;
        this.actionName = actionName;
        this.setFlag = setFlag;
    }

    @Override
    public void onClick(View v) {
        // The message is the task number, then the action name, then a question mark; for example,
        // task "A7" and action "X" give "A7X?".
        new QMUIDialog.MessageDialogBuilder(this.doing.hostContext)
                .setTitle("请确认执行下列操作:")
                .setMessage(this.order.taskNo + this.actionName + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(this.doing.getContext()))
                .addAction("取消", new ConfirmCancelListener(this))
                .addAction(0, "确定", 2, new FirstFlagConfirmListener(this))
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
