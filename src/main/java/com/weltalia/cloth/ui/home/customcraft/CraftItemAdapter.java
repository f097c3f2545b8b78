/*
 * Draggable list adapter that binds each OrderCraft to a row with an index label, a name field and
 * a price field. On each bind it detaches the listeners left by the previous craft, lets the
 * owning screen install text watchers and field state, colours both fields from the craft, then
 * attaches fresh focus, editor-action and clear-click listeners that capture this craft and these
 * views. The screen reference is also what the listeners use to save and to build dialogs.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;

import java.util.List;

public class CraftItemAdapter extends BaseItemDraggableAdapter<OrderCraft, BaseViewHolder> {
    public final ProductionDanChangeCraft craft;

    public CraftItemAdapter(ProductionDanChangeCraft craft, int layoutResId, List<OrderCraft> data) {
        super(layoutResId, data);
        this.craft = craft;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderCraft orderCraft) {
        EditText nameField = helper.getView(R.id.etCraft);
        EditText priceField = helper.getView(R.id.etAllowQty);
        TextView index = helper.getView(R.id.tvIndex);
        // For example index 3 gives "3."; it is shown only when the name is editable, because
        // fixed-name crafts show their index inside the name field instead.
        final String ii = orderCraft.index + ".";
        index.setText(orderCraft.allowEditName() ? ii : "");
        // Rows are recycled, so the previous craft's listeners are removed first; otherwise the
        // bind calls below, which change focusability and text, could fire listeners that still
        // point at the old craft.
        priceField.setOnFocusChangeListener(null);
        nameField.setOnFocusChangeListener(null);

        priceField.setOnEditorActionListener(null);
        nameField.setOnEditorActionListener(null);

        // Price is bound before name; each bind call also detaches the text watcher the field kept
        // from its previous bind.
        ProductionDanChangeCraft.bindPrice(craft, orderCraft, priceField, nameField);
        ProductionDanChangeCraft.bindName(craft, orderCraft, nameField, priceField);

        nameField.setTextColor(orderCraft.textColor());
        priceField.setTextColor(orderCraft.textColor());

        CraftFocusListener pfl = new CraftFocusListener(this, orderCraft, nameField, priceField);
        priceField.setOnFocusChangeListener(pfl);
        nameField.setOnFocusChangeListener(pfl);

        CraftEditorActionListener pfl1 = new CraftEditorActionListener(this, orderCraft, nameField, priceField);
        priceField.setOnEditorActionListener(pfl1);
        nameField.setOnEditorActionListener(pfl1);

        // The clear listener on the index label acts only for crafts with an editable name.
        index.setOnClickListener(new CraftClearClickListener(this, orderCraft, nameField, priceField));
    }
}
