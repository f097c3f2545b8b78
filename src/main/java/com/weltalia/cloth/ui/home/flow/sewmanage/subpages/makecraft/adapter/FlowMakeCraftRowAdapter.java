/*
 * Renders an editable list of craft rows, each with index, description, class name, an expandable
 * action bar and a price field, and turns each user action into a Callback call carrying the row's
 * data index. The adapter does not change the list itself; that is left to the callback. Click
 * handlers and the price watcher look up the index again through getDataPosition when they fire,
 * and drop the event when it returns -1. bindPriceWatcher keeps one TextWatcher per price field by
 * storing it as a tag on the view.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.ui.home.flow.sewmanage.entity.FlowMakeCraftRow;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FlowMakeCraftRowAdapter extends BaseQuickAdapter<FlowMakeCraftRow, BaseViewHolder> {
    public final Callback callback;

    public FlowMakeCraftRowAdapter(List<FlowMakeCraftRow> data, Callback callback) {
        super(R.layout.item_flow_make_craft_row, data);
        this.callback = callback;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FlowMakeCraftRow item) {
        // Index at bind time, used only for the move-button states; the handlers below read it
        // again because moves, inserts and deletes can shift this row without rebinding it.
        final int position = getDataPosition(helper);
        TextView tvIndex = helper.getView(R.id.tvIndex);
        TextView tvCraftName = helper.getView(R.id.tvCraftName);
        TextView tvClassName = helper.getView(R.id.tvClassName);
        ImageView ivArrow = helper.getView(R.id.ivArrow);
        EditText etPrice = helper.getView(R.id.etPrice);
        TextView btnMoveUp = helper.getView(R.id.btnMoveUp);
        TextView btnMoveDown = helper.getView(R.id.btnMoveDown);

        tvIndex.setText(item.getIndexText());
        tvCraftName.setText(item.getDescriptionSpan());
        // Rows reported as empty are drawn faded at 45% opacity.
        tvCraftName.setAlpha(item.isEmptyRow() ? 0.45f : 1f);
        tvClassName.setText(item.getClassNameText());
        // A selected row shows its arrow turned 90 degrees and its action bar.
        ivArrow.setRotation(item.selected ? 90f : 0f);
        helper.getView(R.id.llActions).setVisibility(item.selected ? View.VISIBLE : View.GONE);

        // The first row cannot move up and the last cannot move down, and disabled buttons are
        // dimmed to 0.4 alpha; with a single row both are disabled.
        boolean isLast = position == getData().size() - 1;
        btnMoveUp.setEnabled(position > 0);
        btnMoveUp.setAlpha(position > 0 ? 1f : 0.4f);
        btnMoveDown.setEnabled(!isLast);
        btnMoveDown.setAlpha(isLast ? 0.4f : 1f);

        bindPriceWatcher(helper, item, etPrice);

        SwipeLayout swipeLayout = helper.getView(R.id.llSwipe);
        swipeLayout.setSwipeFlags(3);

        TextView tvRightMenu = helper.getView(R.id.tvRightMenu);
        // The swipe menu deletes through onDeleteRowDirectly, while the action bar's delete button
        // uses onDeleteRow.
        tvRightMenu.setOnClickListener(v -> {
            int deletePosition = getDataPosition(helper);
            if (deletePosition >= 0) {
                callback.onDeleteRowDirectly(deletePosition);
            }
        });

        helper.getView(R.id.llName).setOnClickListener(v -> {
            int clickPosition = getDataPosition(helper);
            if (clickPosition >= 0) {
                callback.onEditRow(clickPosition);
            }
        });
        tvClassName.setOnClickListener(v -> {
            int clickPosition = getDataPosition(helper);
            if (clickPosition >= 0) {
                callback.onEditRow(clickPosition);
            }
        });
        ivArrow.setOnClickListener(v -> {
            int clickPosition = getDataPosition(helper);
            if (clickPosition >= 0) {
                callback.onToggleExpand(clickPosition);
            }
        });
        helper.getView(R.id.btnDelete).setOnClickListener(v -> {
            int removePos = getDataPosition(helper);
            if (removePos >= 0) {
                callback.onDeleteRow(removePos);
            }
        });
        // Bounds are checked again at tap time, because the enabled state was set at the last bind
        // and the list may have changed since.
        btnMoveUp.setOnClickListener(v -> {
            int movePos = getDataPosition(helper);
            if (movePos > 0) {
                callback.onMoveUp(movePos);
            }
        });
        btnMoveDown.setOnClickListener(v -> {
            int movePos = getDataPosition(helper);
            if (movePos >= 0 && movePos < getData().size() - 1) {
                callback.onMoveDown(movePos);
            }
        });
        helper.getView(R.id.btnInsert).setOnClickListener(v -> {
            int insertPos = getDataPosition(helper);
            if (insertPos >= 0) {
                callback.onInsertBelow(insertPos);
            }
        });
    }

    /**
     * Removes the watcher from this view's previous binding before setting the text, so setText
     * fires no watcher and the displayed price is not echoed back through onPriceChanged. A
     * focused field keeps its text, so a value being typed is not overwritten on rebind.
     */
    public final void bindPriceWatcher(BaseViewHolder helper, FlowMakeCraftRow item, EditText etPrice) {
        // Drop the watcher left from a previous binding of this recycled view
        Object oldTag = BrickLinearLayout.getObject(BrickLinearLayout.id, etPrice);
        if (oldTag instanceof TextWatcher) {
            etPrice.removeTextChangedListener((TextWatcher) oldTag);
        }
        BrickLinearLayout.setTag(BrickLinearLayout.id, etPrice, null);
        if (!etPrice.hasFocus()) {
            etPrice.setText(item.getPriceText());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = getDataPosition(helper);
                if (position < 0) {
                    return;
                }
                // Empty or blank input is reported as price 0; clearing the field sends
                // onPriceChanged(position, 0).
                String text = s == null ? "" : s.toString().trim();
                double value = 0;
                if (!TextUtils.isEmpty(text)) {
                    // When the text ends with one decoded suffix, a second decoded string is
                    // appended before parsing.
                    if (text.endsWith(StringFogRuntime.decrypt(new byte[]{84}))) {
                        text += StringFogRuntime.decrypt(new byte[]{74});
                    }
                    try {
                        value = Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                callback.onPriceChanged(position, value);
            }
        };
        etPrice.addTextChangedListener(watcher);
        BrickLinearLayout.setTag(BrickLinearLayout.id, etPrice, watcher);
    }

    /**
     * Converts the holder's layout position to an index into getData() by subtracting the header
     * rows; with one header, layout position 3 gives index 2. Header positions, a holder not in
     * the layout, or an index past the end give -1.
     */
    public int getDataPosition(BaseViewHolder helper) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (position < 0 || position >= getData().size()) {
            return -1;
        }
        return position;
    }

    /**
     * Receives each row action with a data index that was in range when the event fired.
     */
    public interface Callback {
        void onEditRow(int position);
        void onToggleExpand(int position);
        void onDeleteRow(int position);
        void onDeleteRowDirectly(int position);
        void onMoveUp(int position);
        void onMoveDown(int position);
        void onInsertBelow(int position);
        void onPriceChanged(int position, double price);
    }
}
