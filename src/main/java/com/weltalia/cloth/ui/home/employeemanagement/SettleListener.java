/*
 * Dialog action that toggles an employee's close state. It dismisses the dialog, sends
 * rollbackEmployeeCanClose or setEmployeeCanClose depending on canClose(), and passes the expected
 * result to a SettleCallback, which writes it only on success.
 */
package com.weltalia.cloth.ui.home.employeemanagement;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SettleListener implements QMUIDialogAction.ActionListener {
    public final EmployeeManagement management;

    public final EmployeesBean bean;

    public SettleListener(EmployeeManagement employeeManagement, EmployeesBean employeesBean) {
        management = employeeManagement;

        bean = employeesBean;
    }

    @Override public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The negated canClose() becomes isSettle on success: for example, canClose() false sends
        // setEmployeeCanClose and stores true.
        final boolean settled = !bean.canClose();
        RequestInfo.instance()
                .method(bean.canClose() ? "rollbackEmployeeCanClose" : "setEmployeeCanClose")
                .context(management.getContext())
                .param("id", bean.id)
                .type(BsResult.class)
                .callback(new SettleCallback(this, settled))
                .execRawResult();
    }
}
