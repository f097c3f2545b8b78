package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import android.view.View;

import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import p5.h_2;

/**
 * Opens the confirmation dialog for setting or clearing urgent. The urgent field holds the
 * requested state, not the order's current one, and is fixed when the menu is built.
 */
public class UrgentFlagListener implements View.OnClickListener {
    public final String label;
    public final CreateFlowOrderNewAdd host;
    public final ProductDanNew order;
    public final boolean urgent;

    public UrgentFlagListener(CreateFlowOrderNewAdd host, ProductDanNew order, String label, boolean setUrgent) {
        this.host = host;
        this.order = order;
        this.label = label;
        this.urgent = setUrgent;
    }

    @Override
    public void onClick(View v) {
        QMUIDialog.c_2 dialog = (QMUIDialog.c_2) new QMUIDialog.c_2(CreateFlowOrderNewAdd.urgentDialogContext(host))
                .y("请确认执行下列操作:")
                .F(order.taskNo + label + "?")
                .w(h_2.g(host.getContext()))
                .c("取消", new DismissAction(this)).b(0, "确定", 2, new UrgentFlagConfirmAction(this));
        dialog.g(R.style.QMUI_Dialog).show();
    }
}
