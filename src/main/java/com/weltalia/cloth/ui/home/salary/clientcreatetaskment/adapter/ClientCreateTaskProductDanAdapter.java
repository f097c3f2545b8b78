/*
 * Shows ProductDan entries as rows, each with two text columns and a thumbnail, plus a header
 * built from a Tablizable in a separate container. setHeaderPart writes the header's column1 and
 * column2, and shows an optional title line when headerText is set. convert asks each item for its
 * two column texts using defaultIndex, turns them red when item.firstFlag() holds, and loads the
 * first image with Glide. Tapping the thumbnail opens a preview-only PhotoPreview of all the
 * item's images. setDefaultIndex and setHeaderText only store fields, so they take effect on the
 * next bind.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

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
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class ClientCreateTaskProductDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Title shown above the header columns; null or empty hides the title view completely.
     */
    public String headerText;

    public ClientCreateTaskProductDanAdapter(ArrayList<ProductDan> data) {
        super(R.layout.item_dan, data);
    }

    public BaseViewHolder headerHolder;

    /**
     * Returns an empty array, which ViewUtil.showWeighted receives for the six header columns.
     */
    public int[] getWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout container) {
        if (container == null) return;
        // The header uses item_productionorder_header, a layout separate from the item_dan rows.
        LayoutInflater.from(container.getContext()).inflate(R.layout.item_productionorder_header, container);
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout container) {
        if (container == null) return;
        // The holder is created before the null check on header, so a call with a null header
        // still prepares the holder for a later call.
        if (headerHolder == null) headerHolder = new BaseViewHolder(container);
        if (header == null) return;
        TextView column1 = headerHolder.getView(R.id.tv1);
        TextView column2 = headerHolder.getView(R.id.tv2);
        TextView column3 = headerHolder.getView(R.id.tv3);
        TextView column4 = headerHolder.getView(R.id.tv4);
        TextView column5 = headerHolder.getView(R.id.tv5);
        TextView column6 = headerHolder.getView(R.id.tv6);
        TextView header0 = headerHolder.getView(R.id.tvHeader);
        // Header columns use 13sp text, rows use 15sp.
        column1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        column2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header0.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        column1.setGravity(Gravity.CENTER);
        column2.setGravity(Gravity.CENTER);
        column1.setText(header.getColumn1());
        column2.setText(header.getColumn2());
        // An empty title is hidden with GONE, so the title takes no space.
        if (TextUtils.isEmpty(headerText)) {
            header0.setVisibility(View.GONE);
        } else {
            header0.setText(headerText);
            header0.setVisibility(View.VISIBLE);
            header0.setTextColor(CC.black);
            header0.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        column1.getPaint().setFakeBoldText(true);
        column2.getPaint().setFakeBoldText(true);
        // All six columns are weighted, though only the first two get text here; columns 3 to 6
        // keep what the layout gives them.
        ViewUtil.showWeighted(new View[]{column1, column2, column3, column4, column5, column6}, getWeights());
        column1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        column2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ProductDan item) {
        TextView column1 = holder.getView(R.id.tv1);
        TextView column2 = holder.getView(R.id.tv2);

        LinearLayout llLeft = holder.getView(R.id.llLeft);
        ImageView iv = holder.getView(R.id.iv);

        // defaultIndex is passed through unchanged; ProductDan decides which values it picks.
        column1.setText(item.column1InClientCreateTask(defaultIndex));
        column2.setText(item.column2InClientCreateTask(defaultIndex));

        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        column2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        column1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        column2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        column1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Rows where firstFlag() is true show both columns in red, all other rows in black.
        column1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        column2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        // Only the first image is loaded. With no images the thumbnail is INVISIBLE rather than
        // GONE, so it still takes up its space and every row keeps the same layout.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext,item.imgs.get(0).fullUrl(),iv,true);
            iv.setVisibility(View.VISIBLE);
        }else iv.setVisibility(View.INVISIBLE);

        // A new listener is set on every bind, replacing the one from the recycled view's previous
        // item, so a click always reads the item now shown.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, because imgs is read when the tap happens, not when
                // the row was bound.
                if(DataUtil.isListEmpty(item.imgs))return;
                ArrayList<String> images = UploadedImage.get(item.imgs);
                // The preview opens at the first image, with no delete button. The start call
                // casts mContext to Activity, so the adapter needs an Activity context or the cast
                // throws.
                PhotoPreview.builder()
                        .setPhotos(images)
                        .setCurrentItem(0)//默认选择第一个图片
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) (contextOf(ClientCreateTaskProductDanAdapter.this)));
            }
        });
    }

    /**
     * Read on each convert call, so a change shows after the rows are bound again.
     */
    public int defaultIndex;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * -1 means no row is marked as clicked; set through ItemClickBackgroundEffect and put back to
     * -1 by reset.
     */
    public int clickPosition = -1;

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    /**
     * Static access to the protected mContext for the anonymous click listener.
     */
    public static Context contextOf(ClientCreateTaskProductDanAdapter adapter) {
        return adapter.mContext;
    }
}
