/*
 * Confirm action of the delete dialog: it closes the dialog, then sends a request to the picker's
 * delete method with the tag's id under the picker's id parameter name. It expects a BsResult and
 * hands the outcome to DeleteResultCallback.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class DeleteConfirmDialogAction implements QMUIDialogAction.ActionListener {
    public final DeleteConfirmClickListener owner;

    public DeleteConfirmDialogAction(DeleteConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // The dialog is already closed when the request runs, so its outcome shows only through
        // the callback's messages.
        dialog.dismiss();
        RequestInfo request = RequestInfo.instance().method(owner.picker.deleteMethod).context(owner.picker.getContext());
        request.param(owner.picker.paramNameForId, owner.tag.idString).type(BsResult.class).callback(new DeleteResultCallback(this)).execRawResult();
    }
}
