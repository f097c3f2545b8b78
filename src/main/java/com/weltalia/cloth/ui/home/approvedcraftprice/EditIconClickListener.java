/*
 * Opens the screen's edit dialog for the craft of the row whose edit icon was tapped; the craft is
 * fixed when CraftAdapter.convert binds that row.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import android.view.View;

import com.weltalia.cloth.entity.OrderCraft;

public class EditIconClickListener implements View.OnClickListener {

    public final CraftAdapter adapter;
    public final OrderCraft craft;

    public EditIconClickListener(CraftAdapter adapter, OrderCraft craft) {
        this.adapter = adapter;
        this.craft = craft;
    }

    @Override
    public void onClick(View v) {
        ApprovedCraftPriceDetail.openEditDialog(adapter.activity, craft);
    }
}
