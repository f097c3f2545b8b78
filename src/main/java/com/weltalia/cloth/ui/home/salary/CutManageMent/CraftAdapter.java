/*
 * Binds each OrderCraft row of a draggable list: a right-hand clear button, an index label that
 * opens an erase dialog, and name and price EditTexts whose input handling is handed to the page
 * through bindPriceInput and bindNameInput. Focus and editor-action listeners are set to null
 * before the page binds the inputs and focus listeners are attached again afterwards, so listeners
 * left from a row previously shown in a recycled view are removed before the new craft's values go
 * in.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import app.common.ColorRes;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;

import java.util.List;

import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;

public class CraftAdapter extends BaseItemDraggableAdapter<OrderCraft, BaseViewHolder> {
    final CutManageUpdatePriceAndFabricNoPage page;
    public CraftAdapter(CutManageUpdatePriceAndFabricNoPage page,int layoutResId, List data) {
        super(layoutResId, data);
        this.page = page;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderCraft sew) {
        TextView tvRightmenu = ((TextView) helper.getView(R.id.tvRightMenu));
        tvRightmenu.setTextColor(ColorRes.black);
        tvRightmenu.setText("清空");
        tvRightmenu.setOnClickListener(new CraftClearListener(this, sew));

        EditText etSew = ((EditText) helper.getView(R.id.etCraft));

        EditText etCost = ((EditText) helper.getView(R.id.etAllowQty));

        TextView tvIdx = ((TextView) helper.getView(R.id.tvIndex));
        String text = sew.index + ".";
        // The index shows only for crafts whose name is editable, for example index 3 shows "3.";
        // other rows get an empty label, and the erase listener on this label also does nothing
        // for them.
        tvIdx.setText(sew.allowEditName() ? text : "");
        etCost.setOnFocusChangeListener(null);
        etSew.setOnFocusChangeListener(null);
        etCost.setOnEditorActionListener(null);
        etSew.setOnEditorActionListener(null);

        // Price is bound before name, and each call also receives the other field so the page can
        // link the two inputs.
        page.bindPriceInput(sew, etCost, etSew);

        page.bindNameInput(sew, etSew, etCost);


        etSew.setTextColor(ColorRes.black);
        etCost.setTextColor(ColorRes.black);
        tvIdx.setOnClickListener(new CraftEraseListener(this, sew, etSew, etCost));

        // Auto-selection focus listeners are attached last, after the page's binding has set the
        // row's values.
        etCost.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
        etSew.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
    }

}
