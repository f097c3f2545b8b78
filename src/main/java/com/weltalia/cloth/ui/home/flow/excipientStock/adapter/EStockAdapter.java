/*
 * Renders excipient stock records as table rows, each with two weighted text columns and a
 * thumbnail, and fills a header strip that the caller hosts in its own FrameLayout through
 * HeaderIndependent. The caller first calls initHeaderPart to inflate the header layout into the
 * frame, then setHeaderPart to fill and style it. headerText and defaultIndex are shared state
 * read at bind time: headerText decides whether the header title appears, and defaultIndex is
 * handed to every record to pick its column text. Only view type 6 is registered and bound, to the
 * item_dan layout.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.adapter;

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
import com.weltalia.cloth.entity.estock.ExcipientRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class EStockAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Created on the first setHeaderPart call and reused afterwards, so later calls keep writing
     * into the views of the first frame they were given.
     */
    public BaseViewHolder headerHolder;
    /**
     * Passed to getColumn1Span and getColumn2Span for every row, so a new value shows only after
     * the rows are bound again.
     */
    public int defaultIndex;
    public String headerText;

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public EStockAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 6 is the only type mapped here, and convert handles only this type too.
        addItemType(6, R.layout.item_dan);
    }

    /**
     * Static accessor for the protected mContext, used by the thumbnail click listener; the caller
     * casts the result to Activity, so the adapter must be built with an Activity context.
     */
    public static Context contextOf(EStockAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Header weights: tv1 gets 4 and tv2 gets 5, the same 4:5 split the rows use in
     * getLeftColumnWeights, so header columns line up with the row columns; tv3 to tv6 get 0.
     */
    private int[] getColumnWeights() {
        return new int[]{4, 5, 0, 0, 0, 0};
    }

    public final int[] getLeftColumnWeights() {
        return new int[]{4, 5, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        // A null frame is ignored, and setHeaderPart returns early for the same case.
        if (null==frameLayout) return;
        LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, frameLayout);
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable headerPart, FrameLayout frameLayout) {
        if (null==frameLayout) return;
        // Wraps the frame in a view holder once so its child views are looked up through one
        // cached holder.
        if (headerHolder==null) headerHolder = new BaseViewHolder(frameLayout);
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // With a null headerPart the column texts keep whatever they showed before.
        if (headerPart!=null) {
            tv1.setText(headerPart.getColumn1());
            tv2.setText(headerPart.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // TextUtils.isEmpty covers both null and "", and either one removes the title from the
        // layout with GONE.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        }
        else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        CC.getColorById(R.color.bg_white);
        int smoke = CC.getColorById(R.color.bg_cash);
        switch (holder.getItemViewType()) {
            case 6:
                ExcipientRecord record = (ExcipientRecord) item;
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                LinearLayout llLeft = holder.getView(R.id.llLeft);
                ImageView iv = holder.getView(R.id.iv);
                LinearLayout llTop = holder.getView(R.id.llTop);

                llTop.setMinimumHeight(DeviceUtil.dpToPx(50));

                tv1.setText(record.getColumn1Span(defaultIndex));
                tv2.setText(record.getColumn2Span(defaultIndex));

                // The left block (llLeft) gets weight 4, tv2 gets 5 and tv3 gets 0, matching the
                // header; tv3 is made visible after this call, so its visibility does not depend
                // on it.
                ViewUtil.showWeighted(new View[]{llLeft, tv2, tv3}, getLeftColumnWeights());
                tv3.setVisibility(View.VISIBLE);
                int white = CC.getColorById(R.color.white);
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, smoke));
                tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

                for (TextView tv : Arrays.asList(tv1, tv2, tv3)) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv.setTextColor(CC.black);
                }
                for (TextView tv : Arrays.asList(tv2, tv3)) {
                    tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, smoke));
                }
                // With no images the icon is INVISIBLE rather than GONE, so it keeps its space and
                // the columns of rows with and without pictures stay aligned; otherwise only the
                // first image is loaded as the thumbnail.
                if (DataUtil.isListEmpty(record.images)) {
                    iv.setVisibility(View.INVISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, record.images.get(0).fullUrl(),
                            iv, true);
                    iv.setVisibility(View.VISIBLE);
                }
                // The listener is set again on every bind so it captures the record now in this
                // holder; the guard skips the preview when that record has no images, and
                // otherwise all image URLs open read-only, starting at the first.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(record.images)) return;
                        ArrayList<String> urls = UploadedImage.get(record.images);
                        PhotoPreview.builder().setPhotos(urls)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) contextOf(EStockAdapter.this));
                    }
                });
                break;
        }
    }
}
