/*
 * Sends the submit request once the user confirms the dialog opened by ConfirmClick. Every field
 * it needs is read from that click's preview page and start checkbox. The request method name
 * comes from the preview's updateMethod. The raw BsResult reply is parsed through ResultType and
 * handled by SubmitCallback, which closes the page on success.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ConfirmAction implements QMUIDialogAction.ActionListener {

    public final ConfirmClick confirmClick;

    public ConfirmAction(ConfirmClick confirmClick) {
        this.confirmClick = confirmClick;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // The dialog is dismissed before the request starts, so a slow reply never leaves it on
        // screen.
        dialog.dismiss();
        StringBuffer dans = new StringBuffer();
        // Joins the task numbers of every order in dansIn with commas and no trailing comma, so A,
        // B, C becomes "A,B,C". An empty list sends an empty string.
        for (int i = 0; i < confirmClick.preview.dansIn.size(); i++) {
            ProductDan dan = confirmClick.preview.dansIn.get(i);
            dans.append(dan.taskNo);
            if (i != confirmClick.preview.dansIn.size() - 1) {
                dans.append(",");
            }
        }

        // startFlag is "1" only when the preview offers start-to-work and the box is ticked; in
        // every other case it is "0". AgainTask names the preview's own order.
        RequestInfo.instance()
                .method(confirmClick.preview.updateMethod)
                .context(confirmClick.preview.getContext())
                .param("taskNo", dans.toString())
                .param("AgainTask", confirmClick.preview.dan.taskNo)
                .param("startFlag", confirmClick.preview.showStartToWork ? (confirmClick.startBox.isChecked() ? "1" : "0") : "0")
                .type(new ResultType(ConfirmAction.this).getType())
                .callback(new SubmitCallback(ConfirmAction.this))
                .execRawResult();
    }
}
