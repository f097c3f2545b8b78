/*
 * Shows each cutting bed as a card with title, quantity, meta and date text, a progress bar with a
 * coloured label, and an accessibility description. A bed with images shows a rounded thumbnail of
 * its first large image, and a bed without images shows a shirt placeholder. Tapping the thumbnail
 * opens a read-only preview of all the bed's large images, starting at the first. Tapping the card
 * hands the bound item to the registered OnBedClickListener.
 */
package com.weltalia.cloth.ui.home.flow.flowproductstatistics.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.flowproductstatistics.FlowProductStatisticsBed;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.FlowStatFormat;
import com.weltalia.cloth.view.TaskPercentView;
import com.nzkapp.cloth.R;

import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 货流统计 - 裁床列表
 */
public class FlowProductStatisticsBedAdapter extends BaseQuickAdapter<FlowProductStatisticsBed, BaseViewHolder> {

    /**
     * Receives card taps. While it is null, taps do nothing.
     */
    public OnBedClickListener bedClickListener;

    public interface OnBedClickListener {
        void onBedClick(FlowProductStatisticsBed item);
    }

    public void setBedClickListener(OnBedClickListener l) {
        this.bedClickListener = l;
    }

    public FlowProductStatisticsBedAdapter(List<FlowProductStatisticsBed> data) {
        super(R.layout.item_flow_product_statistics_bed, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FlowProductStatisticsBed item) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvQty = holder.getView(R.id.tvQty);
        TextView tvMeta = holder.getView(R.id.tvMeta);
        TextView tvDate = holder.getView(R.id.tvDate);
        TaskPercentView tpvProgress = holder.getView(R.id.tpvProgress);
        TextView tvProgressLabel = holder.getView(R.id.tvProgressLabel);
        View flThumb = holder.getView(R.id.flThumb);
        ImageView ivThumb = holder.getView(R.id.ivThumb);
        ImageView ivShirt = holder.getView(R.id.ivShirt);

        tvTitle.setText(item.titleSpan());
        tvQty.setText(item.qtyShown());
        tvMeta.setText(item.metaShown());
        tvDate.setText(item.dateShown());

        Context context = holder.itemView.getContext();
        // Both branches set the thumbnail, the placeholder visibility and the thumbnail click
        // listener. Rows are recycled, so a row reused from a bed with images must not keep the
        // old picture or its preview tap.
        if (item.hasImages()) {
            ivShirt.setVisibility(View.GONE);
            ivThumb.setVisibility(View.VISIBLE);
            // The corner radius comes from a dimension resource in pixels, so it scales with
            // screen density.
            int radius = context.getResources().getDimensionPixelSize(R.dimen.flow_stat_thumb_radius);
            // Only the first large image URL is loaded, after Constans.trimToFirstPart. It is
            // center-cropped and then given rounded corners.
            Glide.with(context)
                    .load(Constans.trimToFirstPart(item.bigImageUrl(0)))
                    .centerCrop()
                    .transform(new RoundedCorners(radius))
                    .into(ivThumb);
            flThumb.setOnClickListener(v -> {
                // PhotoPreview is started from an Activity. If the view's context is not one, the
                // tap is ignored.
                if (v.getContext() instanceof Activity) {
                    PhotoPreview.builder()
                            .setPhotos(item.bigImageUrls())
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .setPreviewOnly(true)
                            .start((Activity) v.getContext());
                }
            });
        } else {
            // Clearing cancels any pending Glide load for this view, so a late image from an
            // earlier bind cannot appear in the reused row.
            Glide.with(context).clear(ivThumb);
            ivThumb.setVisibility(View.GONE);
            ivShirt.setVisibility(View.VISIBLE);
            flThumb.setOnClickListener(null);
        }

        tpvProgress.setProgress(item.progressRatio());
        tvProgressLabel.setText(item.progressLabel());
        tvProgressLabel.setTextColor(CC.getColorById(FlowStatFormat.getProgressColor(item.progressPercent)));

        holder.itemView.setContentDescription(item.cardDescription());

        // The listener reads bedClickListener when the tap happens, so a listener set after
        // binding still receives taps for the item bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bedClickListener != null) {
                    bedClickListener.onBedClick(item);
                }
            }
        });

    }
}
