/*
 * Runs when the user confirms a deletion: closes the dialog, then calls the picker's delete method
 * with the tag's id string under the picker's id parameter name, passing the raw BsResult to
 * DeleteResultCallback.
 */
package com.weltalia.cloth.ui.picker;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class DeleteConfirmAction implements QMUIDialogAction.ActionListener {
    final ConfirmDeleteListener listener;

    DeleteConfirmAction(ConfirmDeleteListener confirmDeleteListener) {
        this.listener = confirmDeleteListener;
    }

    @Override public void onClick(QMUIDialog dialog, int index) {
        // Closed before the request starts, so the dialog is gone however the request ends.
        dialog.dismiss();
        RequestInfo.instance().method(listener.picker.deleteMethod).context(listener.picker.getContext())
                .param(listener.picker.paramNameForId, listener.tag.idString).type(BsResult.class)
                .callback(new DeleteResultCallback(this)).execRawResult();
    }
}
