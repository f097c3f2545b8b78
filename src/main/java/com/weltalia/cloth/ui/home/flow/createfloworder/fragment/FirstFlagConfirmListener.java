/*
 * Runs when the user confirms the dialog: it closes the dialog, then sends the order's id and the
 * new flag to the server and lets FirstFlagCallback handle the reply.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class FirstFlagConfirmListener implements QMUIDialogAction.ActionListener {

    public final ConfirmOperationListener confirm;

    public FirstFlagConfirmListener(ConfirmOperationListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The flag is sent as the string "1" or "0". The local order is not touched here; the
        // callback changes it only after the server reports success.
        RequestInfo.instance()
                .method("commandFirstFlagFlowOrder")
                .context(this.confirm.doing.getContext())
                .param("id", confirm.order.id)
                .param("firstFlag", this.confirm.setFlag ? "1" : "0")
                .type(BsResult.class)
                .callback(new FirstFlagCallback(this))
                .execRawResult();
    }
}
