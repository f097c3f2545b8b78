/*
 * Confirm-button listener for the save dialog: it closes the dialog, sends the record's return
 * fields together with page.callFabricId to saveSalaryWashReturn, and lets SaveReturnCallback read
 * the page and record back through this object.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

// 确认提交对话框的点击处理类
public class SaveReturnAction implements QMUIDialogAction.ActionListener {
    final SalaryBackWashReturnInputPage page;
    /**
     * Its statusDone flag later decides whether the page closes or reloads after saving.
     */
    final FlowWashRecord record;

    public SaveReturnAction(SalaryBackWashReturnInputPage outer, FlowWashRecord record) {
        this.page = outer;
        this.record = record;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        RequestInfo.instance()
                .method("saveSalaryWashReturn")
                .paramWithMap(record.addFlowReturnMapWithId(page.callFabricId))
                .context(page.getContext())
                .type(new SaveReturnTypeToken().getType())
                .callback(new SaveReturnCallback(this))
                .execRawResult(true);
    }
}
