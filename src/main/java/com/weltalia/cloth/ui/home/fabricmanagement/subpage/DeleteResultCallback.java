/*
 * Handles the delete reply: it always shows the returned message, and on success removes the tag
 * from the picker's list, flags the picker if that tag was selected, refreshes the adapter and
 * clears the picker's cached request.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import app.callback.Callback2;

import com.weltalia.cloth.entity.basic.BsResult;

public class DeleteResultCallback implements Callback2<BsResult> {
    public final DeleteConfirmDialogAction action;

    public DeleteResultCallback(DeleteConfirmDialogAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(BsResult responseObj) {
        action.owner.picker.showMessage(responseObj.msg);
        if(responseObj.success()){
            action.owner.picker.sizes.remove(action.owner.tag);
            if(action.owner.tag.isSelected()){
                action.owner.picker.selectedRemoved = true;
            }
            // The adapter is refreshed only after the removal, so the list redraws without the
            // deleted tag.
            action.owner.adapter.notifyDataSetChanged();
            action.owner.picker.clearCacheRequest();
        }
    }

    @Override
    public void onError(Throwable e) {
        // On error only the exception message is shown; the list and selection stay as they were.
        action.owner.picker.showMessage(e.getMessage());
    }
}
