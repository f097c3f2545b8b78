/*
 * Right-menu tap handler that calls clear on the row's craft and then notifies the whole adapter,
 * so every visible row rebinds from its model.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import android.view.View;

import com.weltalia.cloth.entity.OrderCraft;

public class CraftClearListener implements View.OnClickListener {
    final CraftAdapter adapter;
    final OrderCraft craft;
    public CraftClearListener(CraftAdapter adapter, OrderCraft craft) {
        this.adapter = adapter;
        this.craft = craft;
    }

    @Override
    public void onClick(View view) {
        craft.clear();
        adapter.notifyDataSetChanged();
    }
}
