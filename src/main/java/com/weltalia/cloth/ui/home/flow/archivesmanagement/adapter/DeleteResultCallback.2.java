package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

/**
 * Handles the delete reply; reaches the adapter and archive through the owner chain.
 */
public class DeleteResultCallback implements Callback2<BsResult> {
    public final ConfirmDeleteListener owner;

    public DeleteResultCallback(ConfirmDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BsResult result) {
        // The server message is shown whether or not the delete succeeded.
        ArchiveDanAdapter.showToastOf(owner.owner.adapter, result.msg);
        // The row is removed only when the server reports success.
        if (result.success()) {
            DeleteClickListener deleteListener = owner.owner;
            deleteListener.adapter.removeArchive(deleteListener.archive);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed request leaves the list unchanged.
        ArchiveDanAdapter.showToastOf(owner.owner.adapter, e.getMessage());
    }
}
