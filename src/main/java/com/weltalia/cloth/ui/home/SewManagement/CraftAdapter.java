/*
 * Binds each OrderCraft row of the sew page's craft list: an index label, a swipe-out clear menu,
 * and name and price inputs. SewManageUpdatePage configures those inputs and attaches their text
 * watchers. Rows are recycled views, so each bind detaches whatever focus listeners and watchers
 * the previous craft left behind and attaches fresh ones that capture the current craft.
 */
package com.weltalia.cloth.ui.home.SewManagement;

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

public class CraftAdapter extends BaseItemDraggableAdapter<OrderCraft, BaseViewHolder>{
    final SewManageUpdatePage page;

    public CraftAdapter(SewManageUpdatePage page, int layoutResId, List<OrderCraft> data) {
        super(layoutResId, data);
        this.page = page;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderCraft item) {
        SwipeLayout itemLayout = helper.getView(R.id.llSwipe);
        EditText nameInput = helper.getView(R.id.etCraft);
        EditText priceInput = helper.getView(R.id.etAllowQty);
        TextView indexText = helper.getView(R.id.tvIndex);

        // The index label shows only for crafts whose name may be edited. For the others,
        // bindNameInput writes the index in front of the name, so craft 3 shows "3." either here
        // or at the start of its name field.
        String origin = item.index + ".";
        indexText.setText(
                item.allowEditName() ? origin : ""
        );

        // Focus listeners are removed while the page rebinds text and focusability, then
        // reattached below for the current row.
        nameInput.setOnFocusChangeListener(null);
        priceInput.setOnFocusChangeListener(null);

        // audited crafts cannot be swiped
        itemLayout.setSwipeFlags(item.audit ? 0 : 3);

        // The right-hand swipe menu clears this row's craft through ClearCraftClickListener.
        TextView clearMenu = helper.getView(R.id.tvRightMenu);
        clearMenu.setTextColor(ColorRes.black);
        clearMenu.setText("清空");
        clearMenu.setOnClickListener(new ClearCraftClickListener(this, item));

        // Both binders look up the watcher stored on the recycled EditText and detach it before
        // deciding whether the field is editable.
        page.bindPriceInput(item, priceInput, nameInput);
        page.bindNameInput(item, nameInput, priceInput);

        nameInput.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
        priceInput.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());

        // A tap on the index label asks before clearing this craft; the listener does nothing for
        // crafts whose name is not editable.
        indexText.setOnClickListener(new CraftNameClickListener(this, item ,nameInput ,priceInput));
    }
}
