/*
 * Handles the dialog's confirm button: it closes the dialog, then sends the submit request built
 * from the preview's state.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.weltalia.cloth.entity.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SubmitConfirmAction implements QMUIDialogAction.ActionListener {

    public final ConfirmClickListener listener;

    public SubmitConfirmAction(ConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        // The request method is the preview's updateMethod; taskNo is read from danIn and
        // AgainTask from dan.
        RequestInfo.instance().method(listener.preview.updateMethod)
                .context(listener.preview.getContext())
                .param("taskNo", listener.preview.danIn.taskNo)
                .param("AgainTask", listener.preview.dan.taskNo)
                .param("startFlag", listener.preview.showStartToWork && listener.checkBox.isChecked() ? "1" : "0")
                .type(new BsResultType(this).getType())
                .callback(new SubmitResultCallback(this))
                .execRawResult();
    }
}
