/*
 * Shows a list of FlowProductDan rows in a two-column layout, with a header section drawn into a
 * separate FrameLayout. Each row's text comes from the item's column methods, keyed by the shared
 * defaultIndex. The header takes two calls in order: initHeaderPart inflates the header layout
 * into the container, then setHeaderPart wraps that container once and fills it from a Tablizable
 * plus headerText. Tapping a row's thumbnail opens a preview-only viewer of all the row's images.
 * clickPosition holds the selected row, or -1 when none is selected.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.adapter;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.FlowProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class ClientPlaceOrderAdapter extends BaseQuickAdapter<FlowProductDan, BaseViewHolder>
        implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Passed to both column methods for every row, so a new value only shows after the rows are
     * bound again.
     */
    public int defaultIndex;

    /**
     * -1 means no row is selected; reset() brings it back to -1.
     */
    public int clickPosition = -1;
    public String headerText;
    public BaseViewHolder headerHolder;

    public ClientPlaceOrderAdapter(ArrayList<FlowProductDan> datas) {
        super(R.layout.item_dan, datas);
    }

    /**
     * Passed unchanged to ViewUtil.showWeighted together with the six header cells.
     */
    public int[] getWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout holder) {
        // setHeaderPart looks up tv1..tv6 and tvHeader inside this inflated layout, so this must
        // run on the same container first.
        if (null == holder) return;
        LayoutInflater.from(holder.getContext()).inflate(R.layout.item_productionorder_header,
                holder);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FlowProductDan item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView imageView = helper.getView(R.id.iv);
        // Row text is recomputed on every bind from the item and defaultIndex, so recycled holders
        // never keep stale text.
        tv1.setText(item.column1InClientCreateTask(defaultIndex));
        tv2.setText(item.column2InClientCreateTask(defaultIndex));

        // Background, size and gravity are set again on each bind because holders are reused
        // across rows.
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); //左对齐
        tv1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black); //判断第一个是否红色 是则显示红色
        tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        // With no images the view becomes INVISIBLE rather than GONE, so it keeps its space and
        // the columns stay aligned across rows; otherwise only the first image is loaded as the
        // thumbnail.
        if (DataUtil.isListEmpty(item.imgs)) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), imageView, true);
            imageView.setVisibility(View.VISIBLE);
        }
        // The listener reads item.imgs again at click time, so a list emptied after binding makes
        // the tap do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }
                // Every image of the row is turned into a string list; the preview opens at index
                // 0 with delete hidden.
                ArrayList<String> photos = UploadedImage.get(item.imgs);
                // The cast needs the adapter's context to be an Activity.
                PhotoPreview.builder()
                        .setPhotos(photos)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) getAdapterContext(ClientPlaceOrderAdapter.this));
            }
        });
    }

    /**
     * Lets the anonymous click listener reach the adapter's protected mContext.
     */
    public static Context getAdapterContext(ClientPlaceOrderAdapter clientPlaceOrderAdapter) {
        return clientPlaceOrderAdapter.mContext;
    }
    @Override
    public void setHeaderPart(Tablizable headData, FrameLayout container) {
        if (null == container) return;
        // The holder is built only for the first non-null container, and later calls keep writing
        // into that first container.
        if (null == headerHolder) {
            headerHolder = new BaseViewHolder(container);
        }
        // A null headData leaves the header as it was, but the holder has already been created.
        if (null == headData) return;
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);


        TextView tv_header = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        tv_header.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); //左对齐
        tv1.setGravity(Gravity.CENTER); //中间
        tv2.setGravity(Gravity.CENTER);
        tv1.setText(headData.getColumn1());
        tv2.setText(headData.getColumn2());


        // A null or empty headerText hides the title line completely, so it takes no space.
        if (TextUtils.isEmpty(headerText)) {
            tv_header.setVisibility(View.GONE);
        } else {
            tv_header.setText(headerText);
            tv_header.setVisibility(View.VISIBLE);

            tv_header.setTextColor(CC.black);
            tv_header.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        tv1.getPaint().setFakeBoldText(true); //列名粗体
        tv2.getPaint().setFakeBoldText(true);

        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * Only takes effect on rows bound after this call.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }


    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }

    /**
     * Read only by setHeaderPart, so call it before setHeaderPart.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
}
