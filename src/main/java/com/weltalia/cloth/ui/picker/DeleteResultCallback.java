/*
 * Applies the server's answer to a delete request to the picker, reaching the tag, the adapter and
 * the picker through the confirm action's listener.
 */
package com.weltalia.cloth.ui.picker;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

class DeleteResultCallback implements Callback2<BsResult> {
    private final DeleteConfirmAction action;

    DeleteResultCallback(DeleteConfirmAction action) {
        this.action = action;
    }

    @Override public void onSuccess(BsResult result) {
        // The server message is shown whether or not the deletion succeeded.
        action.listener.picker.showMessage(result.msg);
        // Only a successful result removes the tag, refreshes the list and clears the picker's
        // request cache.
        if (result.success()) {
            action.listener.picker.sizes.remove(action.listener.tag);
            // Deleting a selected tag marks the picker's selection as changed.
            if (action.listener.tag.isSelected())
                action.listener.picker.selectionChanged = true;

            action.listener.adapter.notifyDataSetChanged();
            action.listener.picker.clearRequestCache();
        }

    }

    @Override public void onError(Throwable throwable) {
        // On failure only the exception message is shown, and the list stays as it was.
        action.listener.picker.showMessage(throwable.getMessage());
    }
}
