/*
 * Renders the active statistics filters as chips, each showing its label. A tap on the chip or on
 * its close icon reports that chip's key to OnChipRemoveListener. The adapter does not change its
 * own list; updating it is left to the listener's owner.
 */
package com.weltalia.cloth.ui.home.flow.flowproductstatistics.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.flowproductstatistics.FlowProductStatisticsFilter;
import com.nzkapp.cloth.R;

import java.util.List;

/**
 * 货流统计筛选 chip
 */
public class FlowProductStatisticsChipAdapter extends BaseQuickAdapter<FlowProductStatisticsFilter.Chip, BaseViewHolder> {

    /**
     * Receives remove requests by filter key. While it is null, taps do nothing.
     */
    public OnChipRemoveListener chipRemoveListener;

    public interface OnChipRemoveListener {
        void onChipRemove(String key);
    }

    public void setChipRemoveListener(OnChipRemoveListener l) {
        this.chipRemoveListener = l;
    }

    public FlowProductStatisticsChipAdapter(List<FlowProductStatisticsFilter.Chip> data) {
        super(R.layout.item_flow_stat_chip, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FlowProductStatisticsFilter.Chip item) {
        TextView tvChip = holder.getView(R.id.tvChip);
        View ivClose = holder.getView(R.id.ivChipClose);

        tvChip.setText(item.label);

        // One listener serves both the close icon and the whole chip, so either target reports the
        // same key. It captures the item of this bind, so a recycled chip reports the key it
        // currently shows.
        View.OnClickListener removeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chipRemoveListener != null) {
                    chipRemoveListener.onChipRemove(item.key);
                }
            }
        };
        ivClose.setOnClickListener(removeListener);
        holder.itemView.setOnClickListener(removeListener);
    }
}
