/*
 * Binds each craft row of a cutting-bed summary list. Each row takes its index, name, price,
 * count, optional remark, progress bar, progress label and accessibility text from a
 * FlowCutCraftItem. CC resolves the colours, and FlowStatFormat picks the progress colour.
 */
package com.weltalia.cloth.ui.home.flow.flowproductstatistics.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.flowproductstatistics.FlowCutCraftItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.FlowStatFormat;
import com.weltalia.cloth.view.TaskPercentView;
import com.nzkapp.cloth.R;

import java.util.List;

/**
 * 货流-裁床-工艺 汇总
 */
public class FlowCutCraftAdapter extends BaseQuickAdapter<FlowCutCraftItem, BaseViewHolder> {

    /**
     * The list becomes the adapter's backing data, and each row is inflated from the craft item
     * layout.
     */
    public FlowCutCraftAdapter(List<FlowCutCraftItem> data) {
        super(R.layout.item_flow_cut_craft, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FlowCutCraftItem c) {
        TextView tvIndex = holder.getView(R.id.tvCraftIndex);
        TextView tvName = holder.getView(R.id.tvCraftName);
        TextView tvPrice = holder.getView(R.id.tvCraftPrice);
        TextView tvCount = holder.getView(R.id.tvCraftCount);
        TextView tvRemark = holder.getView(R.id.tvCraftRemark);
        TaskPercentView tpvCraft = holder.getView(R.id.tpvCraft);
        TextView tvProgressLabel = holder.getView(R.id.tvCraftProgressLabel);

        tvIndex.setText(c.indexShown());
        tvName.setText(c.nameShown());
        tvPrice.setText(c.priceShown());
        tvCount.setText(c.countShown());
        // The price colour follows a fixed order. A row with a remark takes the danger colour
        // whatever its price. Otherwise a price of 0 or below, such as 0 or -3, takes the zero
        // colour, and a price of 1 takes the amount colour.
        tvPrice.setTextColor(c.hasRemark()
                ? CC.getColorById(R.color.flow_make_btn_danger)
                : (c.currentPrice <= 0 ? CC.getColorById(R.color.flow_stat_zero_text)
                : CC.getColorById(R.color.flow_stat_amount)));

        // Visibility is set on every bind, so a recycled row that showed a remark hides it again;
        // the text is only written when the remark is shown.
        tvRemark.setVisibility(c.hasRemark() ? View.VISIBLE : View.GONE);
        if (c.hasRemark()) tvRemark.setText(c.remarkShown());

        tpvCraft.setProgress(c.progressRatio());
        tvProgressLabel.setText(c.progressLabel());
        // progressPercent is mapped by FlowStatFormat to a colour resource id, which CC turns into
        // the colour value.
        tvProgressLabel.setTextColor(CC.getColorById(FlowStatFormat.getProgressColor(c.progressPercent)));

        // The whole row reads out as one progress description for accessibility services.
        holder.itemView.setContentDescription(c.progressDescription());
    }
}
