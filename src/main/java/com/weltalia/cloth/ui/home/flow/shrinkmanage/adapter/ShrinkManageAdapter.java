/*
 * Shows a list of ShrinkItem rows under a header placed in an external FrameLayout. initHeaderPart
 * must inflate the header layout before setHeaderPart looks up its views, and the header holder is
 * cached on the first setHeaderPart call. Rows use one view type. Their text comes from ShrinkItem
 * spans, with textSpanIndex choosing the right-hand span, and a thumbnail opens a read-only
 * preview of the row's images.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.ShrinkItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class ShrinkManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Made once from the first FrameLayout passed to setHeaderPart. Later calls reuse it even if a
     * different layout is passed.
     */
    public BaseViewHolder headerHolder;

    /**
     * Passed to ShrinkItem.rightTextSpan on every row bind. Changing it affects rows bound after
     * the change.
     */
    public int textSpanIndex;

    /**
     * A null or empty value hides tvHeader at the next setHeaderPart call.
     */
    public String headerText;

    public static Context getAdapterContext(ShrinkManageAdapter adapter) {
        return adapter.mContext;
    }

    public ShrinkManageAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 1 is registered, so items must report type 1 to be bound by convert.
        addItemType(1, R.layout.item_dan);
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.textSpanIndex = defaultIndex;
    }

    /**
     * The empty id array is what setHeaderPart passes to ViewUtil.showWeighted with the six header
     * columns.
     */
    private int[] getHeaderIds() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout llHeader) {
        if (llHeader == null) return;
        // Inflating with a non-null root attaches the header to llHeader. This is what lets
        // setHeaderPart find tv1 through tvHeader later.
        LayoutInflater.from(llHeader.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, llHeader);
    }

    @Override
    public void setHeaderPart(Tablizable t, FrameLayout llHeader) {
        if (llHeader == null) return;
        // The holder wraps llHeader once, so later lookups reuse that holder instead of building a
        // new one each time.
        if (headerHolder == null) headerHolder = new BaseViewHolder(llHeader);
        TextView tv1 = (TextView) headerHolder.getView(R.id.tv1);
        TextView tv2 = (TextView) headerHolder.getView(R.id.tv2);
        TextView tv3 = (TextView) headerHolder.getView(R.id.tv3);
        TextView tv4 = (TextView) headerHolder.getView(R.id.tv4);
        TextView tv5 = (TextView) headerHolder.getView(R.id.tv5);
        TextView tv6 = (TextView) headerHolder.getView(R.id.tv6);
        TextView tvHeader = (TextView) headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // Only tv1 and tv2 get column text. tv3 is always cleared.
        tv3.setText("");
        // With a null Tablizable, tv1 and tv2 keep whatever text they already had.
        if (t != null) {
            tv1.setText(t.getColumn1());
            tv2.setText(t.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // The header bar is shown only when headerText is non-empty. Each call sets both the text
        // and the visibility again.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderIds());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // Both colours are looked up on every bind and used for the stroke backgrounds of the left
        // block and tv2.
        int white = CC.getColorById(R.color.bg_white);
        int bgCash = CC.getColorById(R.color.bg_cash);
        switch (holder.getItemViewType()) {
            case 1:
                ShrinkItem ss = (ShrinkItem) item;
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                LinearLayout llLeft = holder.getView(R.id.llLeft);
                ImageView iv = holder.getView(R.id.iv);
                tv2.setText(ss.rightTextSpan(textSpanIndex));
                tv1.setText(ss.leftTextSpan());

                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, bgCash));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, bgCash));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Rows whose firstFlag is true are drawn in red on both sides. Other rows are
                // black.
                tv1.setTextColor(ss.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(ss.firstFlag() ? CC.googleRed : CC.black);
                // With no images the icon becomes INVISIBLE, keeping its space. Otherwise the
                // first image's fullUrl is loaded and the icon ends up VISIBLE.
                if (DataUtil.isListEmpty(ss.imgs)) {
                    iv.setVisibility(View.INVISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, ss.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                }
                // The listener reads ss.imgs at click time and does nothing if the list is empty.
                // Otherwise it previews every image from the first, without delete, and needs
                // mContext to be an Activity.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(ss.imgs)) return;
                        ArrayList<String> imgs = UploadedImage.get(ss.imgs);
                        PhotoPreview.builder().setPhotos(imgs).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) getAdapterContext(ShrinkManageAdapter.this));
                    }
                });

                break;
        }
    }
}
