package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import android.widget.Toast;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.util.ContextKeeper;

/**
 * Updates the list only after the server answers. Built by DeleteConfirmAction (ArchiveAdapter) or
 * ConfirmDeleteListener (ArchiveDanAdapter); both lead to the same DeleteClickListener.
 */
public class DeleteResultCallback implements Callback2<BsResult> {

    private final DeleteClickListener clickListener;

    DeleteResultCallback(DeleteConfirmAction deleteConfirmAction) {
        this.clickListener = deleteConfirmAction.clickListener;
    }

    public DeleteResultCallback(ConfirmDeleteListener owner) {
        this.clickListener = owner.owner;
    }

    @Override
    public void onSuccess(BsResult data) {
        // The server message is shown on both success and failure.
        toast(data.msg);
        // The row is removed locally only when the server reports success.
        if (data.success()) {
            clickListener.removeArchive();
        }
    }

    @Override
    public void onError(Throwable t) {
        toast(t.getMessage());
    }

    // The adapters' own showToast is private; this shows the same short toast.
    private static void toast(String msg) {
        Toast.makeText(ContextKeeper.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
