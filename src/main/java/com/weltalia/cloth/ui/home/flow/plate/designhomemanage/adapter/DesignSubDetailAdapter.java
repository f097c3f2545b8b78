/*
 * Binds a list of design detail rows plus a separately managed header strip above them. Each row
 * of view type 1 shows a DesignDetailItem as left and right text cells with an optional thumbnail.
 * The host first calls initHeaderPart to inflate the header layout into a FrameLayout, then
 * setHeaderPart to fill its titles from a Tablizable and the optional headerText. defaultIndex is
 * passed to every row's right-hand text, and tapping a thumbnail opens a preview-only gallery of
 * that item's images.
 */
package com.weltalia.cloth.ui.home.flow.plate.designhomemanage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.DesignDetailItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class DesignSubDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {

    /**
     * Read only inside setHeaderPart, so setHeaderText must come before that call for the strip to
     * show it; null or empty hides the strip.
     */
    public String headerText;
    public DesignSubDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 1 is registered, so only items reporting type 1 get the item_dan layout and
        // reach the binding branch in convert.
        addItemType(1, R.layout.item_dan);
    }
    @Override
    public void initHeaderPart(FrameLayout f) {
        if (f == null) {
            return;
        }
        // Passing f as root attaches the inflated header to f, which setHeaderPart later wraps and
        // searches for tv1 through tvHeader.
        LayoutInflater.from(f.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, f);
    }

    // Only the first two header columns are shown, with equal weight.
    private int[] columnWidths() {
        // The 3:3 split matches the {3, 3} weights used for each row in convert, so header columns
        // line up with row columns.
        int columnTitle = 3;
        return new int[]{columnTitle, columnTitle,
                0, 0, 0, 0};
    }

    @Override
    public void setHeaderPart(Tablizable t, FrameLayout f) {
        if (f == null) {
            return;
        }
        // Created from the f of the first call and reused afterwards, so later calls update the
        // views found in that first frame.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(f);
        }
        TextView firstTitle = headerHolder.getView(R.id.tv1);
        TextView secondTitle = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        float headerTextSize = 13f;
        firstTitle.setTextSize(Dimension.SP, headerTextSize);
        secondTitle.setTextSize(Dimension.SP, headerTextSize);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        firstTitle.setGravity(Gravity.CENTER);
        secondTitle.setGravity(Gravity.CENTER);
        tv3.setText("");
        // With a null Tablizable the two titles keep whatever text they already had.
        if (t != null) {
            firstTitle.setText(t.getColumn1());
            secondTitle.setText(t.getColumn2());
        }

        firstTitle.getPaint().setFakeBoldText(true);
        secondTitle.getPaint().setFakeBoldText(true);

        // TextUtils.isEmpty is true for both null and "", so either hides the top line.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        ViewUtil.showWeighted(new View[]{firstTitle,
                secondTitle,
                tv3,
                tv4,
                tv5,
                tv6}, columnWidths());

        firstTitle.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        secondTitle.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
    /**
     * Null until the first setHeaderPart call.
     */
    public BaseViewHolder headerHolder;
    /**
     * Defaults to 0; the setter does not rebind rows, so existing rows show a new index only after
     * they are bound again.
     */
    public int defaultIndex;

    public void setDefaultIndex(int index) {
        defaultIndex = index;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int normalBgColor = CC.getColorById(R.color.bg_white);

        int flagBgColor = CC.getColorById(R.color.bg_cash);

        switch (helper.getItemViewType()) {

            case 1:
                // The cast assumes every type-1 item is a DesignDetailItem; any other type-1
                // entity throws ClassCastException here.
                final DesignDetailItem specialItem = (DesignDetailItem) item;
                TextView tvLeftTitle = helper.getView(R.id.tv1);
                TextView tvRightTitle = helper.getView(R.id.tv2);


                LinearLayout llLeft = helper.getView(R.id.llLeft);

                ImageView iv = helper.getView(R.id.iv);

                // The right text depends on defaultIndex, while the left text has no parameter.
                tvRightTitle.setText(specialItem.rightTextSpan(defaultIndex));
                tvLeftTitle.setText(specialItem.leftTextSpan());
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(normalBgColor, flagBgColor));
                tvRightTitle.setBackgroundDrawable(ViewUtil.createStrokeDrawable(normalBgColor, flagBgColor));
                tvLeftTitle.setTextSize(Dimension.SP, 14f);
                tvRightTitle.setTextSize(Dimension.SP, 14f);
                tvLeftTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ViewUtil.showWeighted(new View[]{llLeft, tvRightTitle}, new int[]{3, 3});

                // firstFlag switches both texts together, so the two cells of a row always share
                // one color.
                tvLeftTitle.setTextColor(specialItem.firstFlag()?CC.googleRed:CC.black);
                tvRightTitle.setTextColor(specialItem.firstFlag()?CC.googleRed:CC.black);

                // Only the first image is shown as a thumbnail; the else branch uses INVISIBLE
                // rather than GONE so the image keeps its space and rows without images stay
                // aligned.
                if (!DataUtil.isListEmpty(specialItem.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, specialItem.imgs.get(0).fullUrl(),
                            iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);

                }

                // Set again on every bind so a recycled view opens the images of the item it
                // currently shows; emptiness is checked again at click time because the list may
                // change after binding.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(specialItem.imgs)) {
                            return;
                        }
                        ArrayList<String> prevImgs = UploadedImage.get(specialItem.imgs);
                        // The gallery starts at the first image with deleting disabled, and
                        // mContext is cast to Activity, so the list must be attached with an
                        // Activity context.
                        PhotoPreview.builder()
                                .setPhotos(prevImgs)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) DesignSubDetailAdapter.this.mContext);
                    }
                });

                break;

            // Other view types get no binding.
            default:
                break;
        }
    }

}
