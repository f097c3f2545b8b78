/*
 * Handles the server reply to a confirmed craft name and price edit. On success it closes the edit
 * dialog, copies the edited name and price onto the original list item, and redraws the list.
 * Otherwise it shows the server message or the error text.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import app.callback.Callback2;

import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.basic.BsResult;

public class EditCraftNameCallback implements Callback2<BsResult> {

    public final EditCraftNameConfirmListener confirmListener;

    public EditCraftNameCallback(EditCraftNameConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(BsResult result) {
        if (result.success()) {
            confirmListener.clickListener.builder.dismiss();
            OrderCraft c = confirmListener.clickListener.originalCraft;
            OrderCraft e = confirmListener.clickListener.editedCraft;
            // Each field and its temp copy both take the edited value.
            c.craftName = e.craftName;
            c.tempcraftName = e.craftName;
            c.price = e.price;
            c.tempprice = e.price;
            confirmListener.clickListener.activity.craftAdapter.notifyDataSetChanged();
        } else {
            confirmListener.clickListener.activity.showMessage(result.msg);
        }
    }

    @Override
    public void onError(Throwable t) {
        confirmListener.clickListener.activity.showMessage(t.getMessage());
    }
}
