/*
 * Binds a multi-type RecyclerView list whose type 1 rows are DevelopSubmitPlateCarItem entries
 * drawn with item_dan, and builds a separate header through HeaderIndependent. initHeaderPart
 * inflates the header layout into a container, and setHeaderPart then fills its columns from a
 * Tablizable and the optional headerText. The caller sets defaultIndex, which each row passes to
 * its right-hand text. Tapping a row's image opens a read-only preview of all its images.
 */
package com.weltalia.cloth.ui.home.flow.plate.designsubmitmanage.adapter;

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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class DesignSubmitAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Shown as a banner above the header columns; a null or empty value hides the banner on the
     * next setHeaderPart call.
     */
    public String headerText;
    /**
     * Created on the first setHeaderPart with a non-null view and then reused, so later calls look
     * up views in that first container even if a different FrameLayout is passed.
     */
    public BaseViewHolder headerHolder;
    /**
     * Passed to rightTextSpanDesign for every type 1 row; a new value shows only once rows are
     * rebound.
     */
    public int defaultIndex;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Returns a new empty array on each call; setHeaderPart passes it to ViewUtil.showWeighted
     * with the six column views.
     */
    private int[] getEmptyIndexes() {
        return new int[]{};
    }

    public DesignSubmitAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 1 gets a layout, and convert draws only type 1 rows.
        addItemType(1, R.layout.item_dan);
    }

    /**
     * Exposes mContext so the image click listener in convert can start the preview from it; the
     * cast there needs mContext to be an Activity.
     */
    public static Context getAdapterContext(DesignSubmitAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void initHeaderPart(FrameLayout view) {
        // With a null container nothing is inflated, and setHeaderPart returns early in the same
        // way.
        if (view == null) {
            return;
        }
        // Inflating with the container as root attaches the header views to it, so setHeaderPart
        // can later find tv1 to tv6 and tvHeader inside it.
        LayoutInflater.from(view.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, view);
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout view) {
        if (view == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(view);
        }
        TextView tvLeft1, tvLeft2, tvRight1, tvRight2, tvRight3, tvRight4, tvHeader;
        tvLeft1 = headerHolder.getView(R.id.tv1);
        tvLeft2 = headerHolder.getView(R.id.tv2);
        tvRight1 = headerHolder.getView(R.id.tv3);
        tvRight2 = headerHolder.getView(R.id.tv4);
        tvRight3 = headerHolder.getView(R.id.tv5);
        tvRight4 = headerHolder.getView(R.id.tv6);
        tvHeader = headerHolder.getView(R.id.tvHeader);

        tvLeft1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvLeft2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvLeft1.setGravity(Gravity.CENTER);
        tvLeft2.setGravity(Gravity.CENTER);
        // Only the first right-hand column is cleared; tv4 to tv6 get no text here.
        tvRight1.setText("");
        // With a null tablizable, the two left columns keep whatever text they had before.
        if (tablizable != null) {
            tvLeft1.setText(tablizable.getColumn1());
            tvLeft2.setText(tablizable.getColumn2());
        }

        tvLeft1.getPaint().setFakeBoldText(true);
        tvLeft2.getPaint().setFakeBoldText(true);

        // TextUtils.isEmpty treats null and "" alike, and either one hides the banner with GONE so
        // it takes no space.
        if (!TextUtils.isEmpty(headerText)) {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        } else {
            tvHeader.setVisibility(View.GONE);
        }
        ViewUtil.showWeighted(new View[]{tvLeft1, tvLeft2, tvRight1, tvRight2, tvRight3, tvRight4}, getEmptyIndexes());
        tvLeft1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvLeft2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int white = CC.getColorById(R.color.bg_white);
        int cash = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                // The cast assumes each type 1 item is a DevelopSubmitPlateCarItem; any other
                // entity of type 1 throws ClassCastException here.
                DevelopSubmitPlateCarItem entity = (DevelopSubmitPlateCarItem) item;
                final TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);

                tv2.setText(entity.rightTextSpanDesign(defaultIndex));
                tv1.setText(entity.leftTextSpan());

                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Colour is set on every bind, red when firstFlag is true and black otherwise, so
                // a recycled row never keeps the previous item's colour.
                tv1.setTextColor(entity.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(entity.firstFlag() ? CC.googleRed : CC.black);

                // Only the first image is loaded as the thumbnail; with no images the view is
                // INVISIBLE rather than GONE, so the row keeps its space.
                if (!DataUtil.isListEmpty(entity.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, entity.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // The listener reads entity.imgs at tap time and returns if the list is empty.
                // Otherwise it opens the URLs from UploadedImage.get, starting at the first image,
                // preview-only and with delete hidden.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(entity.imgs)) {
                            return;
                        }
                        ArrayList<String> regions = UploadedImage.get(entity.imgs);
                        PhotoPreview.builder().setPhotos(regions).
                                setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) getAdapterContext(DesignSubmitAdapter.this));
                    }
                });
                break;
        }

    }
}
