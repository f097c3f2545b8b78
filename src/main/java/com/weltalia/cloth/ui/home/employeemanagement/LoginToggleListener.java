/*
 * Dialog action that flips an employee's login permission. It dismisses the dialog, picks the
 * server method from the bean's current state and hands the new value to a LoginToggleCallback,
 * which updates the bean only after the server confirms.
 */
package com.weltalia.cloth.ui.home.employeemanagement;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class LoginToggleListener implements QMUIDialogAction.ActionListener {
    public final EmployeeManagement management;

    public final EmployeesBean bean;

    public LoginToggleListener(EmployeeManagement employeeManagement, EmployeesBean employeesBean) {
        management = employeeManagement;

        bean = employeesBean;
    }

    @Override public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Computed before the request so the callback stores the opposite state: for example,
        // canLogin() true gives 0 and sends the disable method.
        final int canLoginValue = bean.canLogin() ? 0 : 1;
        RequestInfo.instance()
                .method(bean.canLogin() ? "setEmployeeDisableLogin" : "setEmployeeCanLogin")
                .context(management.getContext())
                .param("id", bean.id)
                .type(BsResult.class)
                .callback(new LoginToggleCallback(this,canLoginValue))
                .execRawResult();
    }
}
