/*
 * Shows each ProductDan as a row with left text, right text and an optional thumbnail, and fills a
 * separate header held in a FrameLayout. defaultIndex picks the text variant both for rows, read
 * on every convert, and for the header labels. The header needs initHeaderPart to inflate its
 * layout into the FrameLayout before setHeaderPart looks up its views; the holder wrapping it is
 * created once and then reused. Tapping a thumbnail opens a preview-only viewer over all of that
 * item's image URLs, starting at the first, which is the one the thumbnail shows.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.adapter;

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
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class CreateTaskProductDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements ItemClickBackgroundEffect, HeaderIndependent {
    /**
     * -1 means no row is selected; reset() puts it back to that value.
     */
    public int clickPosition = -1;//position of the clicked item
    public String headerText;
    /**
     * Left at 0 unless set, which falls into the default branch of the header label choice; values
     * 2 and 3 get their own header labels.
     */
    public int defaultIndex;
    /**
     * Wraps the first FrameLayout passed to setHeaderPart and is kept for later calls, so a
     * different FrameLayout passed afterwards is ignored.
     */
    public BaseViewHolder headerHolder;

    public CreateTaskProductDanAdapter(ArrayList<ProductDan> headers) {
        super(R.layout.item_dan, headers);
    }

    @Override
    public void setClickPosition(int pos) {
        clickPosition = pos;
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    /**
     * Only stores the index; rows already bound keep their old text until they are bound again,
     * and the header updates only on the next setHeaderPart call.
     */
    public void setDefaultIndex(int index){
        defaultIndex = index;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProductDan item) {

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        LinearLayout tv = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);
        tv1.setText(item.leftTextSpan(defaultIndex));
        tv2.setText(item.rightText(defaultIndex));
        tv.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // The same firstFlag() test colours both cells, so a flagged item stands out across the
        // whole row.
        tv1.setTextColor(item.firstFlag()?CC.googleRed:CC.black);
        tv2.setTextColor(item.firstFlag()?CC.googleRed:CC.black);

        // Only the first image is loaded into the thumbnail; the rest are reachable through the
        // preview.
        if(!DataUtil.isListEmpty(item.imgs)){
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so rows without images keep the
            // same layout as rows with them.
            iv.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on each bind so that it captures the current item rather than the
        // one the holder showed before.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preview image
                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }
                ArrayList<String> photos = get(item.imgs);
                PhotoPreview
                    .builder()
                    .setPhotos(photos)
                    .setCurrentItem(0)
                    .setShowDeleteButton(false)
                    .setPreviewOnly(true)
                    .start((Activity) mContext);

            }
        });

    }


    /**
     * Maps images to their fullUrl() strings in the same order, so preview index 0 matches the
     * thumbnail; an empty list gives an empty result.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> uploadedImages) {
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < uploadedImages.size(); i++) {
            photos.add(uploadedImages.get(i).fullUrl());
        }
        return photos;
    }

    @Override
    public void initHeaderPart(FrameLayout header) {
        // A null container is skipped so that callers without a header area need no check.
        if (header == null) {
            return;
        }
        LayoutInflater from = LayoutInflater.from(header.getContext());
        // Inflating with the header as root attaches the layout directly to the FrameLayout, which
        // setHeaderPart then searches for tv1 to tv6 and tvHeader.
        from.inflate(R.layout.item_productionorder_header, header);
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout header) {
        // Same null guard as initHeaderPart; without it, wrapping a null view in BaseViewHolder
        // would fail.
        if (header == null) {
            return;
        }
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

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);


        // tv5str is shared by all three branches and appended to tv4str; tv4str goes to tv1 and
        // tv3str to tv2, so the left cell carries the combined label.
        String tv3str;
        String tv4str;
        String tv5str = StringFogRuntime.decode(new byte[]{});
        if (defaultIndex == 2) {
            tv3str = StringFogRuntime.decode(new byte[]{});
            tv4str = StringFogRuntime.decode(new byte[]{}) + tv5str;
        } else if (defaultIndex == 3) {
            tv3str = StringFogRuntime.decode(new byte[]{});
            tv4str = StringFogRuntime.decode(new byte[]{}) + tv5str;
        } else {
            tv3str = StringFogRuntime.decode(new byte[]{});
            tv4str = StringFogRuntime.decode(new byte[]{}) + tv5str;
        }

        tv1.setText(tv4str);
        tv2.setText(tv3str);

        // TextUtils.isEmpty treats null and "" alike, so an unset headerText hides the title row
        // entirely.
        if(TextUtils.isEmpty(headerText)){
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // Sizes the six header cells from getWeights(); the array is matched against the views by
        // ViewUtil.showWeighted.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String t){
        headerText = t;
    }


    /**
     * Builds a fresh weight array on each call for setHeaderPart to pass to showWeighted with its
     * six header views.
     */
    public int[] getWeights(){
        return new int[]{};
    }


}
