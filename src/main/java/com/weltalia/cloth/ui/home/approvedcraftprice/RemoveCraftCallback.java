/*
 * Handles the server reply to removing a craft. On success it clears the craft's name and price,
 * and their temp copies, in place, keeping the item in the list, then redraws the list. Otherwise
 * it shows the server message or the error text.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import app.callback.Callback2;

import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.basic.BsResult;

public class RemoveCraftCallback implements Callback2<BsResult> {

    public final RemoveCraftConfirmListener confirmListener;

    public RemoveCraftCallback(RemoveCraftConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(BsResult result) {
        if (result.success()) {
            OrderCraft c = confirmListener.clickListener.craft;
            c.craftName = "";
            c.tempcraftName = "";
            c.price = 0;
            c.tempprice = 0;
            confirmListener.clickListener.adapter.activity.craftAdapter.notifyDataSetChanged();
        } else {
            confirmListener.clickListener.adapter.activity.showMessage(result.msg);
        }
    }

    @Override
    public void onError(Throwable t) {
        confirmListener.clickListener.adapter.activity.showMessage(t.getMessage());
    }
}
