/*
 * Renders each ProductDan as a two-column list row with a thumbnail that opens a read-only photo
 * preview, and builds a separate header that sits above the list. convert fills each row from the
 * item's span text and its first image, and get turns an item's images into URLs for the
 * previewer. initHeaderPart inflates the header layout into a caller-supplied frame. setHeaderPart
 * then wraps that frame in a cached view holder and restyles it on every call, showing headerText
 * only when setHeaderText has stored a non-empty value. setClickPosition stores a tapped row
 * index, and reset clears it back to -1.
 */
package com.weltalia.cloth.ui.home.flow.flowsubmitlist.adapter;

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

public class FlowSubmitListDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * -1 means no row is marked as clicked; reset restores this value.
     */
    public int clickPosition = -1;
    /**
     * Created on the first setHeaderPart call and reused afterwards, so it keeps wrapping the
     * first header frame it was given even if a later call passes a different one.
     */
    public BaseViewHolder holder;
    /**
     * Read only by setHeaderPart; null or empty hides both header labels.
     */
    public String headerText;

    public FlowSubmitListDanAdapter(ArrayList<ProductDan> list) {
        super(R.layout.item_dan, list);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProductDan item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);

        LinearLayout llLeft = (LinearLayout) helper.getView(R.id.llLeft);
        ImageView iv = (ImageView) helper.getView(R.id.iv);

        tv1.setText(item.column1Span());
        tv2.setText(item.column2Span());

        // Backgrounds and sizes are set again on every bind, so a recycled row view carries over
        // no styling from an earlier item.
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());


        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Only the first image becomes the thumbnail; INVISIBLE keeps the image's space when there
        // are none, so the row layout does not shift between items.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind and captures this row's item, and the emptiness
        // check is repeated at click time.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }
                ArrayList<String> list= get(item.imgs);
                // Opens the preview at the first photo with deletion disabled; the cast requires
                // the adapter's context to be an Activity, or a ClassCastException is thrown.
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);

            }
        });
    }

    /**
     * Maps each image to its fullUrl in the same order, so two images give two URLs and an empty
     * list gives an empty list; the click handler calls it only after checking that the list is
     * not empty.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> images) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <images.size() ; i++) {
            list.add(images.get(i).fullUrl());
        }
        return list;
    }

    @Override
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }

    @Override
    public void reset() {
        this.clickPosition = -1;
    }

    @Override
    public void initHeaderPart(FrameLayout parent) {
        if (parent == null) {
            return;
        }
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_productionorder_header, parent);
    }

    @Override
    public void setHeaderPart(Tablizable columnHeader, FrameLayout header) {
        if (header == null) {
            return;
        }
        if (holder == null) {
            holder = new BaseViewHolder(header);
        }

        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        TextView tv4 = holder.getView(R.id.tv4);
        TextView tv5 = holder.getView(R.id.tv5);
        TextView tv6 = holder.getView(R.id.tv6);
        TextView tvHeader = holder.getView(R.id.tvHeader);
        TextView tvHeaderRight = holder.getView(R.id.tvHeaderRight);


        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvHeaderRight.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        String col1 = StringFogRuntime.b(new byte[]{});
        String col2 = StringFogRuntime.b(new byte[]{});
        tv1.setText(col1);
        tv2.setText(col2);

        // The right label stays hidden in both branches, and the left label is shown with black
        // text only when headerText is non-empty.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
            tvHeaderRight.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

            tvHeaderRight.setVisibility(View.GONE);
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // All six header columns are sized by the weights from getWeights, which subclasses can
        // override because it is public and non-final.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public int[] getWeights() {
        return new int[]{};
    }

    /**
     * Only stores the text; it appears the next time setHeaderPart runs.
     */
    public void setHeaderText(String text) {
        this.headerText = text;
    }
}
