/*
 * Binds each FlowSewHistoryBed into the item_flow_sew_history_bed layout by setting tvSummary to
 * the item's rowSpan; the rows are display only, with no click handling.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.FlowSewHistoryBed;
import com.nzkapp.cloth.R;

import java.util.List;

public class FlowSewHistoryBedAdapter extends BaseQuickAdapter<FlowSewHistoryBed, BaseViewHolder> {
    public FlowSewHistoryBedAdapter(List<FlowSewHistoryBed> data) {
        super(R.layout.item_flow_sew_history_bed, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder h, FlowSewHistoryBed item) {
        TextView tvSummary = h.getView(R.id.tvSummary);
        tvSummary.setText(item.rowSpan());
    }
}
