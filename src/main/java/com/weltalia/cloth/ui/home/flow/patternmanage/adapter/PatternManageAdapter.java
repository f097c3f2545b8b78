/*
 * Lists pattern items as two-column rows with a thumbnail, and fills a separate header view kept
 * outside the list. The header has a call order: initHeaderPart inflates the header layout into a
 * FrameLayout, then setHeaderPart looks up that layout's views, so calling it first finds none of
 * them. The holder built on the first setHeaderPart call is cached and reused, so later calls
 * always write to that first view. setDefaultIndex and setHeaderText only store values, which take
 * effect on the next convert or setHeaderPart call.
 */
package com.weltalia.cloth.ui.home.flow.patternmanage.adapter;

import android.app.Activity;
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
import com.weltalia.cloth.entity.fabricmanagement.PatternItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PatternManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    public String headerText;
    /**
     * Passed to each row's rightTextSpan to choose what the right column shows, so it must be set
     * before the rows bind.
     */
    public int defaultIndex;
    /**
     * Created once from the first FrameLayout passed in; a different view passed later is ignored
     * because the holder already exists.
     */
    public BaseViewHolder headerHolder;

    public PatternManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
    }


    @Override
    public void setHeaderPart(Tablizable headerItem, FrameLayout view) {
        if (view == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(view);
        }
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
        // tv3 is cleared on every call so text from an earlier header does not linger.
        tv3.setText("");
        // With no header item, the two column titles keep whatever text they had before.
        if (headerItem != null) {
            tv1.setText(headerItem.getColumn1());
            tv2.setText(headerItem.getColumn2());
        }
        //加粗
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        //添加标题
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // tv1 and tv2 split the row in a 4:3 ratio; the other four views get weight 0.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, this.getColumnWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setDefaultIndex(int index) {
        this.defaultIndex = index;
    }

    private int[] getColumnWeights() {
        // Order matches the six views handed to showWeighted, tv1 through tv6.
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout view) {
        if (view == null) return;
        LayoutInflater.from(view.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, view);
    }


    public void setHeaderText(String text) {
        this.headerText = text;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Read on every bind and used as the fill and stroke of both cells' borders.
        int colorWhite = CC.getColorById(R.color.bg_white);
        int colorCash = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                final PatternItem patternItem = (PatternItem) item;
                TextView tvLeft = (TextView) helper.getView(R.id.tv1);
                TextView tvRight = (TextView) helper.getView(R.id.tv2);
                LinearLayout leftLayout = (LinearLayout) helper.getView(R.id.llLeft);
                ImageView iv = (ImageView) helper.getView(R.id.iv);
                tvRight.setText(patternItem.rightTextSpan(defaultIndex));
                tvLeft.setText(patternItem.leftTextSpan());
                leftLayout.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorWhite, colorCash));
                tvRight.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorWhite, colorCash));
                tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvLeft.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // A row whose firstFlag is set is drawn in red in both columns, otherwise in
                // black.
                tvLeft.setTextColor(patternItem.firstFlag() ? CC.googleRed : CC.black);
                tvRight.setTextColor(patternItem.firstFlag() ? CC.googleRed : CC.black);
                //图片
                if (!DataUtil.isListEmpty(patternItem.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, patternItem.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the thumbnail's space, so rows with and
                    // without images line up.
                    iv.setVisibility(View.INVISIBLE);
                }
                // Set on every bind, including rows without images; the guard inside makes those
                // taps do nothing.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(patternItem.imgs)) return;
                        // Turns the image entries into the string list the preview takes, starting
                        // at the first image.
                        ArrayList<String> photos = UploadedImage.get(patternItem.imgs);
                        // mContext is cast to Activity, so the list must be shown in an Activity
                        // context or the tap throws ClassCastException.
                        PhotoPreview.builder().
                                setPhotos(photos).
                                setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).
                                start((Activity) PatternManageAdapter.this.mContext);
                    }
                });
                break;
        }
    }


}
