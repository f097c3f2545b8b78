/*
 * Renders a list of ShrinkWashItem rows as two-column table rows, each with a left text span, a
 * right text span chosen by defaultIndex, and an optional thumbnail that opens a read-only photo
 * preview. The header is a separate FrameLayout. initHeaderPart inflates its layout, and
 * setHeaderPart then fills it with column titles from a Tablizable and an optional caption from
 * headerText. initHeaderPart must run first, because setHeaderPart looks up the views it inflated
 * and caches them in headerHolder. setHeaderText and setDefaultIndex only store values, which take
 * effect on the next setHeaderPart call or row bind.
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
import com.weltalia.cloth.entity.ShrinkWashItem;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class ShrinkWashManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Created on the first setHeaderPart call and reused afterwards, so later calls with a
     * different header FrameLayout still read views from the first one.
     */
    public BaseViewHolder headerHolder;

    public String headerText;

    /**
     * Passed to rightTextSpan for every row; it stays 0 until setDefaultIndex is called.
     */
    public int defaultIndex = 0;

    public ShrinkWashManageAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 1 is registered, and convert binds only that type, so entities of any
        // other type get no binding.
        addItemType(1, R.layout.item_dan);
    }

    @Override public void initHeaderPart(FrameLayout header) {
        if (header == null) return;
        LayoutInflater.from(header.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, header);
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * Weights for tv1 to tv6 in order: the first two columns split 4:3 (about 57% and 43%), and
     * the remaining four receive 0.
     */
    private int[] columnWeights() {
        return new int[] {4, 3, 0, 0, 0, 0};
    }

    @Override public void setHeaderPart(Tablizable tablizable, FrameLayout header) {
        if (header == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(header);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // Cleared on every call so that no earlier text is left in the third column.
        tv3.setText("");
        // With a null tablizable, tv1 and tv2 keep whatever text they already had.
        if (tablizable != null) {
            tv1.setText(tablizable.getColumn1());
            tv2.setText(tablizable.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // A null or empty headerText hides the caption with GONE, which also frees its space.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        ViewUtil.showWeighted(new View[] {tv1, tv2, tv3, tv4, tv5, tv6}, columnWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override public void convert(@NonNull final BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        // Both colours are looked up on each bind and passed together to createStrokeDrawable for
        // the cell borders.
        int bgWhite = CC.getColorById(R.color.bg_white);
        int bgCash = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                final ShrinkWashItem item = (ShrinkWashItem) multiItemEntity;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                final ImageView iv = helper.getView(R.id.iv);

                tv2.setText(item.rightTextSpan(defaultIndex));
                tv1.setText(item.leftTextSpan());
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgWhite, bgCash));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgWhite, bgCash));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                // Both columns turn red when firstFlag is true and are black otherwise.
                tv1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);

                // Only the first image is shown. With no images, INVISIBLE rather than GONE keeps
                // the cell's space, so the rows stay aligned.
                if (!DataUtil.isListEmpty(item.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // Set on every bind, which replaces the listener left from the recycled holder's
                // previous item. It checks imgs again at click time.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(item.imgs)) return;
                        ArrayList images = UploadedImage.get(item.imgs);
                        // The cast requires the adapter's context to be an Activity, or it throws
                        // ClassCastException.
                        PhotoPreview.builder().setPhotos(images).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) contextOf(ShrinkWashManageAdapter.this));

                    }
                });
                break;

            default:
                break;
        }
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * A static accessor through which the anonymous click listener reaches the adapter's inherited
     * mContext.
     */
    public static Context contextOf(ShrinkWashManageAdapter adapter) {
        return adapter.mContext;
    }
}
