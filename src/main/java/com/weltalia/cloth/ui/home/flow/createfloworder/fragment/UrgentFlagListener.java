/*
 * Click listener that asks the user to confirm setting or clearing an order's urgent flag before
 * anything is sent. Each click builds a fresh message dialog whose message joins the order's task
 * number, the label and a question mark. Its cancel action only closes the dialog, while its
 * confirm action sends the request.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import android.view.View;

import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class UrgentFlagListener implements View.OnClickListener {
    public final String label;
    public final CreateFlowOrderNewAdd host;
    public final ProductDanNew order;
    /**
     * Target flag value, true to set urgent and false to clear; the confirm action and the result
     * callback both read it through this listener.
     */
    public final boolean urgent;

    public UrgentFlagListener(CreateFlowOrderNewAdd host, ProductDanNew order, String label, boolean setUrgent) {
        this.host = host;
        this.order = order;
        this.label = label;
        this.urgent = setUrgent;
    }

    @Override
    public void onClick(View v) {
        QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(host.hostContext)
                .setTitle("请确认执行下列操作:")
                .setMessage(order.taskNo + label + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(host.getContext()))
                .addAction("取消", new DismissAction(this)).addAction(0, "确定", 2, new UrgentFlagConfirmAction(this));
        dialog.create(R.style.QMUI_Dialog).show();
    }
}
