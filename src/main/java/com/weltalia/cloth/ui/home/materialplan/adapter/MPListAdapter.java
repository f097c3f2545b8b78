/*
 * Binds a list of MaterialDan rows and a header that lives in its own container outside the list,
 * as HeaderIndependent requires. initHeaderPart inflates the header layout into the container and
 * must run before setHeaderPart. setHeaderPart looks up the header views, sets the first two
 * columns from a Tablizable and shows an optional title given earlier through setHeaderText. Each
 * row shows spanned text and an optional thumbnail on the left and a second column on the right,
 * both red when the item's first flag is set. Tapping the thumbnail opens a read-only preview of
 * all its images.
 */
package com.weltalia.cloth.ui.home.materialplan.adapter;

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
import com.weltalia.cloth.entity.progress.MaterialDan;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class MPListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    public BaseViewHolder headerHolder;
    public String headerText;

    /**
     * Only view type 0 is registered, and convert binds only that type, so every list item is
     * expected to report type 0.
     */
    public MPListAdapter(List<MultiItemEntity> list) {
        super(list);
        addItemType(0, R.layout.item_dan);
    }

    public void setDefaultIndex(int defaultIndex) {
    }

    private int[] getDefaultWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout headerContainer) {
        if (headerContainer == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(headerContainer.getContext());
        inflater.inflate(R.layout.item_sewmanager_header_nobtn, headerContainer);
    }


    @Override
    public void setHeaderPart(Tablizable text, FrameLayout headerContainer) {
        if (headerContainer == null) {
            return;
        }


        // The holder is built once and cached, so later calls read their views from the first
        // container passed here even if a different container is given.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerContainer);
        }
        TextView tv0 = headerHolder.getView(R.id.tv1);
        TextView tv1 = headerHolder.getView(R.id.tv2);
        TextView tv2 = headerHolder.getView(R.id.tv3);
        TextView tv3 = headerHolder.getView(R.id.tv4);
        TextView tv4 = headerHolder.getView(R.id.tv5);
        TextView tv5 = headerHolder.getView(R.id.tv6);

        TextView headerTitle = headerHolder.getView(R.id.tvHeader);
        LinearLayout headerLayout = headerHolder.getView(R.id.llHeader1);
        tv0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        headerTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv0.setGravity(Gravity.CENTER);
        tv1.setGravity(Gravity.CENTER);

        // The third column is cleared on every call, while the first two keep their earlier text
        // when text is null.
        tv2.setText("");

        if (text != null) {
            tv0.setText(text.getColumn1());
            tv1.setText(text.getColumn2());
        }

        tv0.getPaint().setFakeBoldText(true);
        tv1.getPaint().setFakeBoldText(true);

        // A null or empty title, which is the state until setHeaderText is called, hides the title
        // row entirely.
        if (TextUtils.isEmpty(headerText)) {
            headerTitle.setVisibility(View.GONE);
        } else {
            headerTitle.setText(headerText);
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setTextColor(CC.black);
            //更换颜色
            headerLayout.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        }
        ViewUtil.showWeighted(new View[]{tv0, tv1, tv2, tv3, tv4, tv5}, getDefaultWeights());
        // 更改颜色
        tv0.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String text) {

        this.headerText = text;
    }

    /**
     * Pairs views[i] with weight[i], so weight must be at least as long as views or the loop
     * throws. Every view is made visible, and the weight is applied only when the view has layout
     * params, which must then be LinearLayout.LayoutParams.
     */
    public void setWeight(View[] views, int[] weight) {
        for (int i = 0, len = views.length; i < len; ++i) {
            View view = views[i];
            int w = weight[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.weight = w;
                view.setLayoutParams(params);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0: {
                // An item reporting type 0 that is not a MaterialDan fails here with a
                // ClassCastException.
                final MaterialDan material = (MaterialDan) item;
                TextView leftTextView = helper.getView(R.id.tv1);
                TextView rightTextView = helper.getView(R.id.tv2);
                LinearLayout layout = helper.getView(R.id.llLeft);

                ImageView imageView = helper.getView(R.id.iv);

                final int color;
                // Both text columns share one colour: red for items whose first flag is set and
                // black otherwise.
                if (material.firstFlag()) {
                    color = CC.googleRed;
                } else {
                    color = CC.black;
                }

                leftTextView.setText(material.leftTextSpan());
                leftTextView.setTextColor(color);

                rightTextView.setText(material.getColumn2());
                rightTextView.setTextColor(color);
                //更换颜色
                layout.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                rightTextView.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                leftTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                // Only the first image is loaded as the thumbnail. Without images the view is made
                // INVISIBLE rather than GONE, so it keeps its space and the left text stays
                // aligned with rows that have one.
                if (!DataUtil.isListEmpty(material.imgs)) {
                    imageView.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, material.imgs.get(0).fullUrl(), imageView, true);
                    imageView.setVisibility(View.VISIBLE);

                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }

                View[] weightViews = new View[]{layout, rightTextView};
                // With weights 4 and 3 the left block gets 4/7 and the right column 3/7 of the
                // space the row shares out by weight.
                int[] weight = new int[]{4, 3};
                setWeight(weightViews, weight);

                // The listener is set again on every bind, so a recycled row previews the images
                // of the item it now shows. The preview starts at the first image, has no delete
                // button, and needs the adapter's context to be an Activity.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(material.imgs)) {
                            return;
                        } else {

                            ArrayList<String> paths = UploadedImage.get(material.imgs);
                            PhotoPreview.builder()
                                .setPhotos(paths)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) mContext);
                        }
                    }
                });


            }
            break;
        }
    }
}
