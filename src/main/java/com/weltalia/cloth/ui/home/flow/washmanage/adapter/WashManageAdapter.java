/*
 * Drives a wash management list whose column header sits in a FrameLayout outside the rows.
 * initHeaderPart inflates the header into that container and drops the cached holder.
 * setHeaderPart then looks up the header views, fills the column titles and, in batch mode, wires
 * a batch-send button that collects the checked WashItems from the adapter data. Type 1 rows show
 * a WashItem with an optional checkbox and thumbnail, and type 4 rows show a wash record as a
 * weighted table row. defaultIndex, batchMode and headerText are only read on the next bind, so
 * callers set them before refreshing.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.ui.home.flow.washmanage.listener.OnWashBatchSendClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 水洗管理列表的适配器，带独立表头
 */
public class WashManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Passed to WashItem.rightTextSpan on every type 1 bind.
     */
    public int defaultIndex;
    /**
     * Wraps the header container; null until setHeaderPart first runs after initHeaderPart.
     */
    public BaseViewHolder headerHolder;
    /**
     * When true, rows show their checkbox and the header shows the batch-send button; when false,
     * both are gone.
     */
    public boolean batchMode;
    /**
     * When empty, the header title row is hidden instead of being shown.
     */
    public String headerText;
    /**
     * Receives the checked items when the batch-send button is clicked; may be null, in which case
     * the click does nothing.
     */
    public OnWashBatchSendClick batchSendListener;

    /**
     * A fresh empty array is created on each call and passed to showWeighted in setHeaderPart.
     */
    private int[] emptyPaddingArray() {
        return new int[]{};
    }

    /**
     * Only types 1 and 4 are registered, matching the two cases convert handles.
     */
    public WashManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_wash_tosend_bed);
        addItemType(4, R.layout.item_cash_super_simple_wrap);
    }

    @Override
    public void initHeaderPart(FrameLayout headerContainer) {
        if (headerContainer == null) {
            return;
        }
        // Clearing the old views and dropping headerHolder makes setHeaderPart build a new holder
        // over the freshly inflated header. Otherwise it could keep looking up views from a header
        // that has been removed.
        headerContainer.removeAllViews();
        headerHolder = null;
        LayoutInflater inflater = LayoutInflater.from(headerContainer.getContext());
        inflater.inflate(R.layout.item_wash_tosend_header, headerContainer);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        CC.getColorById(R.color.bg_white);
        final int gray = CC.getColorById(R.color.bg_cash);
        switch (holder.getItemViewType()) {
            case 4: {
                bindRecordRow(holder, item);
                break;
            }
            case 1: {
                final WashItem wrap = (WashItem) item;
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                LinearLayout llLeft = holder.getView(R.id.llLeft);
                ImageView iv = holder.getView(R.id.iv);
                UnClickCheckBox ucBox = holder.getView(R.id.ucb);

                // Visibility is set on every bind because a recycled holder may come from a bind
                // made in the other mode. The click listener is only needed while the checkbox is
                // visible.
                ucBox.setVisibility(batchMode ? View.VISIBLE : View.GONE);
                if (batchMode) {
                    ucBox.setChecked(wrap.isBatchChecked());
                    ucBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checked state lives on the WashItem, so it survives recycling
                            // and is exactly what the batch-send button reads. The checkbox is
                            // then updated from the item, not the other way round.
                            wrap.setBatchChecked(!wrap.isBatchChecked());
                            ucBox.setChecked(wrap.isBatchChecked());
                        }
                    });
                }


                tv2.setText(wrap.rightTextSpan(defaultIndex));
                tv1.setText(wrap.leftTextSpan(true));

                // Finished items get the se_green_orange fill and others get white; both cells use
                // the bg_cash colour as the second argument.
                int targetBg;
                if (wrap.isFinished()) {
                    targetBg = CC.getColorById(R.color.se_green_orange);
                } else {
                    targetBg = CC.getColorById(R.color.bg_white);
                }

                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(targetBg, gray));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(targetBg, gray));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                // When firstFlag is true, both texts turn googleRed.
                tv1.setTextColor(wrap.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(wrap.firstFlag() ? CC.googleRed : CC.black);
                // The thumbnail shows the first image. With no images it becomes INVISIBLE rather
                // than GONE, so the row layout keeps its space.
                if (!DataUtil.isListEmpty(wrap.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, wrap.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(wrap.imgs)) {
                            return;
                        }
                        // Opens every image of the item starting from the first, in preview-only
                        // mode without a delete button. This requires mContext to be an Activity.
                        ArrayList<String> urls = UploadedImage.get(wrap.imgs);
                        PhotoPreview.builder()
                                .setPhotos(urls)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start(((Activity) mContext));
                    }
                });
                break;
            }
        }
    }

    /**
     * Fills the header views inside headerContainer, creating the holder once and reusing it on
     * later calls. A null header leaves the column titles as they were.
     */
    @Override
    public void setHeaderPart(Tablizable header, FrameLayout headerContainer) {
        if (headerContainer == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerContainer);
        }
        final TextView tv1 = headerHolder.getView(R.id.tv1);
        final TextView tv2 = headerHolder.getView(R.id.tv2);
        final TextView tv3 = headerHolder.getView(R.id.tv3);
        final TextView tv4 = headerHolder.getView(R.id.tv4);
        final TextView tv5 = headerHolder.getView(R.id.tv5);
        final TextView tv6 = headerHolder.getView(R.id.tv6);

        LinearLayout llHeader1 = headerHolder.getView(R.id.llHeader1);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        TextView tvBatchSend = headerHolder.getView(R.id.tvBatchSend);
        // The null check lets the method run against a header layout that has no batch-send view.
        if (tvBatchSend != null) {
            tvBatchSend.setVisibility(batchMode ? View.VISIBLE : View.GONE);
            if (batchMode) {
                tvBatchSend.setText(StringFogRuntime.b(new byte[]{}));
                tvBatchSend.setTextColor(CC.googleRed);
                tvBatchSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items are collected at click time, so checks made after the header was
                        // bound are included. If nothing is checked, an empty list is still sent.
                        ArrayList<WashItem> waitings = new ArrayList<>();
                        for (MultiItemEntity item : getData()) {
                            if (item instanceof WashItem) {
                                WashItem kind = (WashItem) item;
                                if (kind.isBatchChecked()) {
                                    waitings.add(kind);
                                }

                            }
                        }
                        if (batchSendListener != null) {
                            batchSendListener.onBatchSend(waitings);
                        }
                    }
                });
            }
        }

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);

        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setText("");
        if (header != null) {
            tv1.setText(header.getColumn1());
            tv2.setText(header.getColumn2());
        }


        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // With no header text, the title row is INVISIBLE in batch mode, keeping its space, and
        // GONE otherwise.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(batchMode ? View.INVISIBLE : View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            llHeader1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }


        ViewUtil.showWeighted(
                new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                emptyPaddingArray());

        // Applied after showWeighted, so these white backgrounds are the ones that remain on the
        // first two columns.
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public void setBatchSendListener(OnWashBatchSendClick batchSendListener) {
        this.batchSendListener = batchSendListener;
    }

    /**
     * Only a FlowWashRecord fills the first three columns, using its getColumn1 to getColumn3. Any
     * other entity of type 4 gets only the styling.
     */
    private void bindRecordRow(BaseViewHolder holder, MultiItemEntity item) {
        final TextView tv1 = holder.getView(R.id.tv1);
        final TextView tv2 = holder.getView(R.id.tv2);
        final TextView tv3 = holder.getView(R.id.tv3);
        final TextView tv4 = holder.getView(R.id.tv4);
        final TextView tv5 = holder.getView(R.id.tv5);
        final TextView tv6 = holder.getView(R.id.tv6);
        if (item instanceof FlowWashRecord) {
            FlowWashRecord record = (FlowWashRecord) item;
            tv1.setText(record.getColumn1());
            tv2.setText(record.getColumn2());
            tv3.setText(record.getColumn3());
        }

        // The weights 2, 2, 3, 0, 0, 0 give the third column 3 of the 7 units, and this row uses
        // the super_blue_light colour argument instead of the white one used by the input adapter.
        ViewUtil.applyWeightedStyle(
                new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                new int[]{2, 2, 3, 0, 0, 0},
                R.color.super_blue_light,
                R.color.bg_cash,
                14);
    }

    /**
     * Returns the adapter's own data list, not a copy, as a raw List.
     */
    public static List getAdapterData(WashManageAdapter washManageAdapter) {
        return washManageAdapter.mData;
    }

    public static OnWashBatchSendClick getBatchSendListener(WashManageAdapter washManageAdapter) {
        return washManageAdapter.batchSendListener;
    }

    public static Context getWashContext(WashManageAdapter washManageAdapter) {
        return washManageAdapter.mContext;
    }
}
