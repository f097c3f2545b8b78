/*
 * Binds ProductDanNew items as list rows with two text cells and a thumbnail, and fills a separate
 * header whose two column captions come from ProductDanNew for the current defaultIndex.
 * setHeaderPart and convert read defaultIndex and headerText each time they bind, so both values
 * should be set before binding. Tapping a row's thumbnail opens a read-only preview of all that
 * item's images, starting at the first. clickPosition stores what setClickPosition receives, and
 * reset puts it back to -1.
 */
package com.weltalia.cloth.ui.home.flow.approvedfloworder.adapter;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class VerifyFlowDanAdapter extends BaseQuickAdapter<ProductDanNew, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Created on the first setHeaderPart call and then reused, so later calls look up views in
     * that first headerPart.
     */
    public BaseViewHolder headerHolder;
    public String headerText;

    public int clickPosition = -1;
    public int defaultIndex;

    public VerifyFlowDanAdapter(ArrayList<ProductDanNew> array) {
        super(R.layout.item_dan, array);
    }

    /**
     * Weights handed to ViewUtil.showWeighted for the six header cells. The array returned here is
     * empty.
     */
    public int[] getWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout headerPart) {
        if (headerPart == null) {
            return;
        }

        // Passing headerPart as the root attaches the inflated header layout directly inside it.
        LayoutInflater.from(headerPart.getContext()).inflate(R.layout.item_productionorder_header, headerPart);
    }

    @Override
    public void setHeaderPart(Tablizable obj, FrameLayout headerPart) {
        if (headerPart == null) {
            return;
        }

        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerPart);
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

        // The captions depend on defaultIndex, so after setDefaultIndex the header must be bound
        // again to show new captions.
        tv1.setText(ProductDanNew.getVerifyHeaderText1(defaultIndex));
        tv2.setText(ProductDanNew.getVerifyHeaderText2(defaultIndex));

        // A null or empty headerText hides the header title row completely.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);


        ViewUtil.showWeighted(new View[]{tv1,
                tv2,
                tv3,
                tv4,
                tv5,
                tv6}, getWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProductDanNew item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);

        // Both cell texts are chosen by defaultIndex, the same index that picks the header
        // captions, so rows and columns stay matched.
        tv2.setText(item.getVerifyFlowColumnText2(defaultIndex));
        tv1.setText(item.getVerifyColumnText1(defaultIndex));

        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Both colours are set on every bind because row views are recycled. Without this, a red
        // row could pass its colour to a reused view.
        tv1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);

        // Only the first image is loaded as the thumbnail. With no images the view is made
        // INVISIBLE rather than GONE, so the row keeps its layout space.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, and item.imgs is checked again at tap
                // time, so a tap on a row without images does nothing.
                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }

                ArrayList<String> array = UploadedImage.get(item.imgs);

                // start() takes an Activity, so mContext must be an Activity for this cast to
                // succeed.
                PhotoPreview.builder()
                        .setPhotos(array)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public void reset() {
        // -1 is the value that clickPosition starts with.
        this.clickPosition = -1;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setDefaultIndex(int defaultIndex) {
        // Read by both setHeaderPart and convert, so the header and rows need to be bound again
        // for a new value to show.
        this.defaultIndex = defaultIndex;
    }
}
