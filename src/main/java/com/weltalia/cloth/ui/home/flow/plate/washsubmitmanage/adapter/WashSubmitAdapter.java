/*
 * A RecyclerView adapter that lists wash-submit rows and fills a separate header frame that sits
 * outside the list. initHeaderPart inflates the header layout into the frame, and setHeaderPart
 * then binds the column texts from a Tablizable and the optional headerText. convert binds each
 * DevelopSubmitWashItem as two styled text cells plus a thumbnail of its first image, and tapping
 * the thumbnail opens a preview of all its images. The defaultIndex and headerText fields are read
 * at bind time, so callers set them before the list or header is bound again.
 */
package com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.adapter;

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
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitWashItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class WashSubmitAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Created on the first setHeaderPart call and then reused, so later calls look up their views
     * in the frame that was passed first.
     */
    public BaseViewHolder headerHolder;
    /**
     * Passed to rightTextSpanWashSubmit for every row, so a change shows only on rows bound after
     * it.
     */
    public int defaultIndex;
    /**
     * When this is null or empty, the header's main line is hidden; otherwise it is shown in black
     * on a white background.
     */
    public String headerText;

    public WashSubmitAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 1 has a layout here, so every item in the list is expected to report type
        // 1.
        this.addItemType(1, R.layout.item_dan);
    }

    @Override
    public void initHeaderPart(FrameLayout parent) {
        if (parent == null) return;
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, parent);
    }

    private int[] getColumnWidths() {
        return new int[]{};
    }

    @Override
    public void setHeaderPart(@Nullable Tablizable headerInfo, @NonNull FrameLayout headerPart) {
        if (headerPart == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerPart);
        }
        // The header layout provides six column cells and a main line, and all of them are fetched
        // by id from the reused holder.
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
        tv3.setText("");

        // With a null headerInfo the first two cells keep whatever text the reused holder showed
        // before.
        if (headerInfo != null) {
            tv1.setText(headerInfo.getColumn1());
            tv2.setText(headerInfo.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        //header的主要内容根据情况显示 默认不显示
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // The weights are applied after the texts are set, and they cover all six cells, including
        // the four that are not filled here.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWidths());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int borderColor = CC.getColorById(R.color.bg_white);
        int bgColor = CC.getColorById(R.color.bg_cash);

        switch (helper.getItemViewType()) {
            case 1:
                // This cast is safe only because view type 1 is the sole type registered, and it
                // belongs to DevelopSubmitWashItem.
                final DevelopSubmitWashItem item1 = (DevelopSubmitWashItem) item;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);

                // The right cell's span depends on the adapter-wide defaultIndex, while the left
                // cell depends only on the item.
                tv2.setText(item1.rightTextSpanWashSubmit(defaultIndex));
                tv1.setText(item1.leftTextSpanWashSubmit());
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(borderColor, bgColor));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(borderColor, bgColor));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // When firstFlag() is true, both cells turn googleRed; otherwise both are black.
                int textColor = item1.firstFlag() ? CC.googleRed : CC.black;
                tv1.setTextColor(textColor);
                tv2.setTextColor(textColor);

                // Only the first image's full URL is loaded as the thumbnail. INVISIBLE, rather
                // than GONE, keeps the image slot's space when there are no images, so rows stay
                // aligned.
                if (!DataUtil.isListEmpty(item1.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, item1.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // The listener is set again on every bind, so a recycled holder always previews
                // the item it currently shows. The emptiness check repeats at click time because
                // imgs is read when the click happens.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(item1.imgs)) return;

                        // The preview opens at the first photo, read-only, with deletion disabled.
                        ArrayList<String> phoneList = UploadedImage.get(item1.imgs);
                        PhotoPreview.builder().setPhotos(phoneList).setCurrentItem(0)
                                .setShowDeleteButton(false).setPreviewOnly(true)
                                .start((Activity) contextOf(WashSubmitAdapter.this));
                    }
                });
                break;
        }
    }

    /**
     * Exposes the adapter's inherited mContext so the anonymous click listener can reach it
     * through the outer instance.
     */
    public static Context contextOf(WashSubmitAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * This does not refresh the list; rows pick up the new value only when they are next bound.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * As with setDefaultIndex, the header shows the new text only after setHeaderPart runs again.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

}
