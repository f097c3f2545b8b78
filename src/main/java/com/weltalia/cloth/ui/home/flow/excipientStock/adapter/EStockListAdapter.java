/*
 * Binds the excipient stock list, where only view type 6 is registered and each row is an
 * ExcipientRecord showing two text columns and an optional thumbnail that opens a read-only image
 * preview. It also fills a separate table header through HeaderIndependent. initHeaderPart
 * inflates the header layout into a frame, and setHeaderPart then looks up views inside that
 * layout through one cached view holder, so it must run after initHeaderPart. defaultIndex picks
 * which span text each record returns for both columns. headerText decides whether the caption
 * above the columns is shown.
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
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 辅料库存列表
 */
public class EStockListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Passed to getColumn1Span and getColumn2Span on every bind; the setter does not refresh the
     * list, so a new value reaches only rows bound afterwards.
     */
    public int defaultIndex;
    public EStockListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 6 is the only layout registered, and convert binds only that type.
        addItemType(6, R.layout.item_dan);
    }



    /**
     * Caption for the header; null or empty hides the caption view on the next setHeaderPart call.
     */
    public String headerText;
    /**
     * Created from the first frame passed in and reused after that, so later calls keep writing
     * into that first frame even if a different one is passed.
     */
    public BaseViewHolder headerViewHolder;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable entity, FrameLayout headerFly2) {
        if (headerFly2 == null)
            return;

        if (headerViewHolder == null)
            headerViewHolder = new BaseViewHolder(headerFly2);

        // These ids must exist in item_sewmanager_header_nobtn, which initHeaderPart inflated into
        // the frame.
        final TextView tv1 = headerViewHolder.getView(R.id.tv1);
        final TextView tv2 = headerViewHolder.getView(R.id.tv2);
        final TextView tv3 = headerViewHolder.getView(R.id.tv3);
        final TextView tv4 = headerViewHolder.getView(R.id.tv4);
        final TextView tv5 = headerViewHolder.getView(R.id.tv5);
        final TextView tv6 = headerViewHolder.getView(R.id.tv6);
        final TextView tvHeader = headerViewHolder.getView(R.id.tvHeader);

        //设置居中
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // Cleared on every call so tv3 never keeps text from an earlier header.
        tv3.setText("");

        // With a null entity, tv1 and tv2 keep whatever titles they showed before.
        if (entity != null) {
            tv1.setText(entity.getColumn1());
            tv2.setText(entity.getColumn2());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        if (TextUtils.isEmpty(headerText)){
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // All six cells go to showWeighted together with the index array from getEmptyIndexes,
        // which is always empty.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getEmptyIndexes());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * Always a new zero-length array.
     */
    private int[] getEmptyIndexes() {
        return new int[]{};
    }


    @Override
    public void initHeaderPart(FrameLayout headerFly2) {
        if (headerFly2 == null)
            return;
        // Inflating with the frame as root attaches the layout to it, so calling this twice would
        // add a second copy.
        LayoutInflater.from(headerFly2.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, headerFly2);
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int white = CC.getColorById(R.color.bg_white);
        // Fill colour for the stroke drawables of the left block and the second column.
        int bg = CC.getColorById(R.color.bg_cash);

        switch (helper.getItemViewType()) {
            case 6: {
                // Assumes every type 6 item is an ExcipientRecord; any other class would throw
                // ClassCastException here.
                final ExcipientRecord record = (ExcipientRecord) item;

                TextView tvColumn1 = helper.getView(R.id.tv1);
                TextView tvColumn2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);
                LinearLayout llTop = helper.getView(R.id.llTop);

                // 50dp converted to pixels, so the row keeps the same physical minimum height
                // across screen densities.
                llTop.setMinimumHeight(DeviceUtil.dpToPx(50.0F));

                // The same defaultIndex selects the span for both columns, so they always show the
                // same variant.
                tvColumn1.setText(record.getColumn1Span(defaultIndex));
                tvColumn2.setText(record.getColumn2Span(defaultIndex));

                int color = CC.getColorById(R.color.white);
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(color, bg));
                tvColumn2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(color, bg));

                tvColumn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvColumn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


                    tvColumn1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                tvColumn1.setTextColor(CC.black);
                tvColumn2.setTextColor(CC.black);

                // Only the first image is loaded as the thumbnail. Without images the view is
                // INVISIBLE rather than GONE, so it still takes its space and the columns line up
                // with rows that have a picture.
                if (!DataUtil.isListEmpty(record.images)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, record.images.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // The listener is set on every bind, so a recycled row always previews the record
                // it currently shows.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again because the listener is attached even when the record has
                        // no images.
                        if (DataUtil.isListEmpty(record.images)) {
                            return;
                        }

                        // The preview opens on the first image, with no delete button and in
                        // preview-only mode; the adapter context must be an Activity or the cast
                        // throws.
                        ArrayList<String> images = UploadedImage.get(record.images);
                        PhotoPreview.builder()
                                .setPhotos(images)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) getAdapterContext(EStockListAdapter.this));
                    }
                });
            }
            break;
        }
    }

    // 获取Adapter的Context
    public static Context getAdapterContext(EStockListAdapter adapter) {
        // Static accessor for the adapter's protected mContext, used by the thumbnail click
        // handler.
        return adapter.mContext;
    }
}
