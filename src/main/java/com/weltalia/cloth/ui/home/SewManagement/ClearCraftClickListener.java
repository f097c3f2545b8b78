/*
 * Handles the swipe menu of a craft row. It empties the row's OrderCraft in place through clear(),
 * then redraws the whole craft list.
 */
package com.weltalia.cloth.ui.home.SewManagement;

import android.view.View;

import com.weltalia.cloth.entity.OrderCraft;

public class ClearCraftClickListener implements View.OnClickListener {
    final OrderCraft craft;
    final CraftAdapter craftAdapter;

    public ClearCraftClickListener(CraftAdapter craftAdapter, OrderCraft craft) {
        this.craftAdapter = craftAdapter;
        this.craft = craft;
    }

    @Override
    public void onClick(View v) {
        craft.clear();
        // The adapter holds this same OrderCraft object, so a refresh is enough to show the
        // cleared values.
        craftAdapter.notifyDataSetChanged();
    }
}
