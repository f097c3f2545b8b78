package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

/**
 * Updates the list only after the server answers.
 */
class DeleteResultCallback implements Callback2<BsResult> {

    private final DeleteConfirmAction confirmAction;

    DeleteResultCallback(DeleteConfirmAction deleteConfirmAction) {
        this.confirmAction = deleteConfirmAction;
    }

    @Override
    public void onSuccess(BsResult data) {
        // The server message is shown on both success and failure.
        ArchiveAdapter.toast(confirmAction.clickListener.adapter, data.msg);
        // The row is removed locally only when the server reports success.
        if (data.success()) {
            confirmAction.clickListener.adapter.removeArchive(confirmAction.clickListener.archives);
        }
    }

    @Override
    public void onError(Throwable t) {
        ArchiveAdapter.toast(confirmAction.clickListener.adapter, t.getMessage());
    }
}
