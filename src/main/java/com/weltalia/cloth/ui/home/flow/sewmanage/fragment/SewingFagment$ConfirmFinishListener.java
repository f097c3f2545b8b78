package com.weltalia.cloth.ui.home.flow.sewmanage.fragment;

import app.common.DateUtils2;

import androidx.fragment.app.FragmentActivity;

import com.jzxiang.pickerview.data.Type;

import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Confirms finishing an item and lets the user pick the finish time.
 */
public class SewingFagment$ConfirmFinishListener implements QMUIDialogAction.ActionListener {
    public final SewingFagment outer;
    public final SewItem item;

    public SewingFagment$ConfirmFinishListener(SewingFagment outer, SewItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // The confirm dialog is closed first, then the time picker opens, starting at the current
        // time.
        dialog.dismiss();
        final Type dateType = Type.ALL;
        DateUtils2.createPicker(System.currentTimeMillis(), null, dateType, dateType, (timePickerView, m) -> {
            String date = DateUtils2.formatDate(m, dateType);
            // The picked time is formatted with the same Type the picker uses before it is
            // sent.
            outer.postSewItemAction(item, date, false);
        }, 365L * DateUtils2.ONE_DAY_MILLIS).show(((FragmentActivity) SewingFagment.getHostContext(outer)).getSupportFragmentManager(), "tvCutTime");
    }
}
