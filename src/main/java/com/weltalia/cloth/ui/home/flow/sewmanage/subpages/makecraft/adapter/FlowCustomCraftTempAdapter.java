/*
 * Binds each FlowCustomCraftTemp into the item_flow_custom_craft_temp layout, showing the item's
 * summary span and passing taps on the delete view to the OnDeleteListener given at construction.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.FlowCustomCraftTemp;
import com.nzkapp.cloth.R;

import java.util.List;

public class FlowCustomCraftTempAdapter extends BaseQuickAdapter<FlowCustomCraftTemp, BaseViewHolder> {
    public final OnDeleteListener onDeleteListener;

    public FlowCustomCraftTempAdapter(List<FlowCustomCraftTemp> list, OnDeleteListener onDeleteListener) {
        super(R.layout.item_flow_custom_craft_temp, list);
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FlowCustomCraftTemp item) {
        TextView tvSummary = helper.getView(R.id.tvSummary);
        TextView tvDelete = helper.getView(R.id.tvDelete);
        tvSummary.setText(item.summarySpan());
        // The click listener is replaced on every bind, so a recycled row always reports the item
        // it now shows; with a null listener the tap does nothing.
        tvDelete.setOnClickListener(v -> {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(item);
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete(FlowCustomCraftTemp item);
    }
}
