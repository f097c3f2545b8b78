/*
 * Clears a row's whole craft when its swipe menu item is tapped, then redraws the list.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import android.view.View;

import com.weltalia.cloth.entity.OrderCraft;

public class ClearCraftClickListener implements View.OnClickListener {
	private final CraftAdapter adapter;
	private final OrderCraft craft;
	public ClearCraftClickListener(CraftAdapter adapter, OrderCraft craft) {
		this.adapter = adapter;
		this.craft = craft;
	}

	@Override
	public void onClick(View v) {
		craft.clear();
		// Every row is rebound, since the position of the cleared item is not known here.
		adapter.notifyDataSetChanged();
	}
}
