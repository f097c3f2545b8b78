/*
 * Binds each OrderCraft to a draggable list row with an index label, name and price edit fields
 * and a swipe menu. The page's bindPriceEditor and bindNameEditor handle editing. Tapping the
 * index asks to clear only the name and price, while the swipe menu item clears the whole craft.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import app.common.ColorRes;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;

import java.util.List;

import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;

public class CraftAdapter extends BaseItemDraggableAdapter<OrderCraft, BaseViewHolder> {
	final PackChangePricePage page;
	public CraftAdapter(PackChangePricePage page, int layoutResId, List<OrderCraft> data) {
		super(layoutResId, data);
		this.page = page;
	}
	@Override
	public void convert(@NonNull BaseViewHolder helper, final OrderCraft crafts) {
		final EditText craftNameField = helper.getView(R.id.etCraft);
		EditText priceField = helper.getView(R.id.etAllowQty);
		TextView deleteView = helper.getView(R.id.tvIndex);
        SwipeLayout swipeLayout = helper.getView(R.id.llSwipe);
		String text1 = crafts.index+".";
        // For example, index 3 gives the label "3.", but only for crafts whose name may be edited;
        // other crafts get an empty label.
        String text = crafts.allowEditName() ? text1 : "";
        deleteView.setText(text);
        // Audited crafts get swipe flags 0, so their clear menu cannot be swiped open; other
        // crafts get 3.
        swipeLayout.setSwipeFlags(crafts.audit ? 0 : 3);

		// Rows are reused, so the old focus listeners are removed before the page binds its
		// editors, and new ones are set afterward.
		craftNameField.setOnFocusChangeListener(null);
		priceField.setOnFocusChangeListener(null);

		TextView rightMenuTV = helper.getView(R.id.tvRightMenu);
		rightMenuTV.setTextColor(ColorRes.black);
		rightMenuTV.setText("清空");
		rightMenuTV.setOnClickListener(new ClearCraftClickListener(this,crafts));

		page.bindPriceEditor(crafts, priceField, craftNameField);

		page.bindNameEditor(crafts, craftNameField, priceField);
		craftNameField.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
		priceField.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
		deleteView.setOnClickListener(new ClearCraftNameClickListener(this, crafts, craftNameField, priceField));

	}
}
