/*
 * Confirm button of the ArchiveAdapter delete dialog: it closes the dialog and sends a delArchives
 * request with the archive's id. It hands the reply to DeleteResultCallback, which removes the row
 * only when the server reports success.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class DeleteConfirmAction implements QMUIDialogAction.ActionListener {
    /**
     * Package-visible so DeleteResultCallback can read the same listener from this action.
     */
    final DeleteClickListener clickListener;

    DeleteConfirmAction(DeleteClickListener deleteClickListener) {
        this.clickListener = deleteClickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        RequestInfo.instance().method("delArchives")
                .context(ArchiveAdapter.deleteRequestContext(clickListener.adapter))
                .param("id", clickListener.archives.id)
                .type(BsResult.class)
                .callback(new DeleteResultCallback(this))
                .execRawResult();
    }
}
