/*
 * Shows quality-check items as two-column rows under a separate header that the host places in a
 * FrameLayout through HeaderIndependent. initHeaderPart inflates the header layout and
 * setHeaderPart then fills it, so initHeaderPart must run first for the header ids to exist.
 * Header text and column titles come from headerText and the given Tablizable. Rows use
 * defaultIndex to choose the right-hand text and show the item's first image, which opens a
 * read-only preview when tapped.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.QCItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Only view type 1 is registered, and every row is bound as a QCItem.
 */
public class QCAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Cached on the first setHeaderPart call and reused afterwards, even when a different
     * FrameLayout is passed later.
     */
    public BaseViewHolder headerHolder;
    /**
     * Read on each row bind, so a new value only shows on rows bound after it is set.
     */
    public int defaultIndex;
    public String headerText;

    public QCAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
    }

    /**
     * 加载Header布局
     *
     * @param frameLayout
     */
    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        // A null container is ignored, and inflating with a parent attaches the header to it
        // directly.
        if (frameLayout == null) return;
        LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, frameLayout);
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Header UI处理
     *
     * @param frameLayout
     */
    @Override
    public void setHeaderPart(Tablizable motherPart, FrameLayout frameLayout) {
        // With no container the header keeps whatever it showed before.
        if (frameLayout == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(frameLayout);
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
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // The third column is always emptied, whatever it held.
        tv3.setText("");

        // With a null motherPart the first two columns keep their previous text.
        if (motherPart != null) {
            tv1.setText(motherPart.getColumn1());
            tv2.setText(motherPart.getColumn2());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        //设置Header
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // All six header cells are passed with the index array from emptyIndexes, which has no
        // entries.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, emptyIndexes());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }


    /**
     * A new empty array is returned on every call.
     */
    private int[] emptyIndexes() {
        return new int[]{};
    }


    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Both colors are looked up on every bind and give the fill and stroke for the two cells.
        int cellColor = CC.getColorById(R.color.bg_white);
        int cashColor = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                QCItem data = (QCItem) item;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);
                // The right text depends on defaultIndex, so rows must be rebound after
                // setDefaultIndex to show a new value.
                tv2.setText(data.rightTextSpan(defaultIndex));
                tv1.setText(data.leftTextSpan());


                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(cellColor, cashColor));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(cellColor, cashColor));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                //第一款红色
                tv1.setTextColor(data.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(data.firstFlag() ? CC.googleRed : CC.black);

                // Only the first image is loaded. When there are none the view is INVISIBLE rather
                // than GONE, so it keeps its space in the row.
                if (!DataUtil.isListEmpty(data.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, data.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // The click re-checks the list, so a row with no images ignores taps. Otherwise a
                // preview starts at image 0 with deletion off and in preview-only mode; mContext
                // must be an Activity for the cast to succeed.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DataUtil.isListEmpty(data.imgs)) {
                            ArrayList<String> tmpImages = UploadedImage.get(data.imgs);
                            PhotoPreview.builder()
                                    .setPhotos(tmpImages)
                                    .setCurrentItem(0)
                                    .setShowDeleteButton(false)
                                    .setPreviewOnly(true)
                                    .start((Activity) mContext);
                        }
                    }
                });
        }
    }

}
