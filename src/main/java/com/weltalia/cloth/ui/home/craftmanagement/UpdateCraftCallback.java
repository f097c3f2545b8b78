/*
 * Handles the updateCraft response, reaching the page through
 * clickListener.editListener.management. A successful result reloads the list. Any other result
 * shows the server message, restores the craft's saved name, price and class name, and redraws the
 * adapter so the row shows the restored values.
 */
package com.weltalia.cloth.ui.home.craftmanagement;

import app.callback.Callback2;

import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.entity.basic.BsResult;

public class UpdateCraftCallback implements Callback2<BsResult> {

    public final UpdateCraftClickListener clickListener;
    public UpdateCraftCallback(UpdateCraftClickListener clickListener){
        this.clickListener=clickListener;
    }

    @Override
    public void onSuccess(BsResult bsResult) {
        if(bsResult.success()){
            // The cache is cleared before refresh so the reload does not reuse stored pages.
            clickListener.editListener.management.clearRequestCache();
            clickListener.editListener.management.pageRequest.refresh();
        }else{
            clickListener.editListener.management.showMessage(bsResult.msg);
            // Roll the edited craft back to its values from before the edit
            Craft craft = clickListener.editListener.craft;
            craft.craftName = clickListener.editListener.craftName;
            craft.price = clickListener.editListener.price;
            craft.className = clickListener.editListener.className;
            clickListener.editListener.management.craftAdapter
                    .notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed request shows the error and marks load-more as failed, but it leaves the edited
        // values in craft.
        clickListener.editListener.management.showMessage(e.getMessage());
        clickListener.editListener.management.craftAdapter.loadMoreFail();
    }
}
