/*
 * Dialog action that flips whether an employee may log in. It dismisses the dialog and picks the
 * opposite flag and the matching server method from the employee's current state. It then sends
 * the employee id with a callback that applies the flag only after the server confirms.
 */
package com.weltalia.cloth.ui.home.MyMembers;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 切换下属职员登录状态
 */
public class ToggleLoginListener implements QMUIDialogAction.ActionListener {
    public final MyMembersMent activity;
    public final EmployeesBean employee;

    public ToggleLoginListener(MyMembersMent activity, EmployeesBean employee) {
        this.activity = activity;
        this.employee = employee;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // For example, if canLogin() is true, the pending flag is 0 and the disable method is
        // called; otherwise the flag is 1 and the enable method is called.
        final int canLogin = employee.canLogin() ? 0 : 1;
        String method = employee.canLogin() ? "setEmployeeDisableLogin" : "setEmployeeCanLogin";
        RequestInfo.instance().method(method)
                .context(activity.getContext())
                .param("id", employee.id)
                .type(BsResult.class)
                .callback(new ToggleLoginCallback(this, canLogin))
                .execRawResult();
    }
}
