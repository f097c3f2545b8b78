/*
 * Binds a list with two row types and a separately hosted header. Type 1 rows show a PackItem as
 * left and right styled text, turned red when its firstFlag is set, with a thumbnail that opens a
 * preview-only photo viewer when tapped. Type 6 rows put up to three FlowPackRecord columns into
 * weighted cells. initHeaderPart inflates the header into a FrameLayout, and setHeaderPart must
 * then fill it through one cached holder. headerText and defaultIndex are set from outside and
 * only read at bind time, so they take effect on the next bind or refresh.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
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
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PackManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent{
    /**
     * Created on the first setHeaderPart call and reused afterwards, so view lookups always go to
     * the root passed that first time.
     */
    public BaseViewHolder headerHolder;
    /**
     * Banner text for tvHeader; setHeaderPart hides the banner when this is null or has zero
     * length.
     */
    public SpannableString headerText;
    /**
     * Passed to PackItem.rightTextSpan for every type 1 row; a change only shows after those rows
     * are bound again.
     */
    public int defaultIndex;

    /**
     * The view type numbers registered here (1 and 6) are the same ones convert switches on.
     */
    public PackManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
        addItemType(6, R.layout.item_cash_super_simple_wrap);
    }

    /**
     * Must run before setHeaderPart, which looks up tv1 to tv6 and tvHeader inside the views
     * inflated here.
     */
    @Override public void initHeaderPart(FrameLayout root) {
        if (root == null) return;
        LayoutInflater.from(root.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, root);
    }

    public void setHeaderText(SpannableString headerText) {
        this.headerText = headerText;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable headerModel, FrameLayout root) {
        if (root == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(root);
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
        tv3.setText("");

        // With a null model, tv1 and tv2 keep whatever text they already had.
        if (headerModel != null) {
            tv1.setText(headerModel.getColumn1());
            tv2.setText(headerModel.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // TextUtils.isEmpty treats null and zero-length text alike, and both hide the banner with
        // GONE so it takes no space.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, emptyColumnWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
    private int[] emptyColumnWeights() {
        return new int[]{};
    }

    @Override public void convert(@NonNull BaseViewHolder holder, MultiItemEntity itemData) {
        CC.getColorById(R.color.bg_white);
        int color_blue_dark = CC.getColorById(R.color.bg_cash);
        switch (holder.getItemViewType()) {
            case 1: {
                // Type 1 rows must hold PackItem objects; any other class throws
                // ClassCastException here.
                PackItem item = (PackItem) itemData;

                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                LinearLayout llLeft = holder.getView(R.id.llLeft);
                ImageView iv = holder.getView(R.id.iv);

                tv2.setText(item.rightTextSpan(defaultIndex));
                tv1.setText(item.leftTextSpan());

                int white = CC.getColorById(R.color.white);
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, color_blue_dark));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, color_blue_dark));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.CENTER | Gravity.LEFT);

                // Both colors are set on every bind, so a recycled row that was red goes back to
                // black when its new item's flag is false.
                tv1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);

                // Only the first image becomes the thumbnail. With no images the view is INVISIBLE
                // rather than GONE, so it keeps its space and rows stay aligned.
                if (!DataUtil.isListEmpty(item.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
                // A new listener replaces the old one on each bind, and it checks item.imgs again
                // at click time, so an image list emptied after binding makes the tap do nothing.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(item.imgs)) return;
                        //打开预览
                        ArrayList<String> photoModel = UploadedImage.get(item.imgs);
                        // Opens on the first photo with deleting turned off. mContext is cast to
                        // Activity, so the adapter has to be attached with an Activity context.
                        PhotoPreview.builder().setPhotos(photoModel).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) contextOf(PackManageAdapter.this));
                    }
                });

                break;
            }
            case 6: {
                bindRecordRow(holder, itemData);
                break;
            }
        }
    }

    /**
     * Gives the anonymous click listener access to the adapter's mContext.
     */
    public static Context contextOf(PackManageAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Only FlowPackRecord items write text; any other item keeps the recycled views' old text but
     * still gets the styling. The weights 2, 2, 3 give the three used columns their widths, and
     * the last three get 0. Text is 14sp with colors super_blue_light and bg_cash.
     */
    private void bindRecordRow(BaseViewHolder holder, MultiItemEntity item) {
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        TextView tv4 = holder.getView(R.id.tv4);
        TextView tv5 = holder.getView(R.id.tv5);
        TextView tv6 = holder.getView(R.id.tv6);
        if (item instanceof FlowPackRecord) {
            FlowPackRecord record = (FlowPackRecord) item;
            tv1.setText(record.getColumn1());
            tv2.setText(record.getColumn2());
            tv3.setText(record.getColumn3());
        }
        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                new int[]{2, 2, 3, 0, 0, 0}, R.color.super_blue_light, R.color.bg_cash, 14);
    }
}
