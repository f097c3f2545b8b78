/*
 * Confirm action for deleting an archive: it closes the dialog, then sends a "delArchives" request
 * with the owner's archive id and hands the raw BsResult to a DeleteResultCallback built around
 * this listener.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class ConfirmDeleteListener implements QMUIDialogAction.ActionListener {
    /**
     * Supplies both the adapter, from which the request context is taken, and the archive whose id
     * is sent.
     */
    public final DeleteClickListener owner;

    public ConfirmDeleteListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(QMUIDialog dialog, int i) {
        // The dialog is closed before the request starts, not when it finishes.
        dialog.dismiss();
        RequestInfo.instance()
                .method("delArchives")
                .context(ArchiveDanAdapter.deleteContext(owner.adapter))
                .param("id", owner.archive.id)
                .type(BsResult.class)
                .callback(new DeleteResultCallback(this))
                .execRawResult();
    }
}
