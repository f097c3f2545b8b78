/*
 * Recycler adapter that renders pattern submission rows of one view type, plus a separate table
 * header. convert casts each row to DevelopSubmitPlateCarItem and fills its left and right text,
 * with the right side shaped by defaultIndex. It colors flagged rows and shows a thumbnail that
 * opens a read-only preview of the row's images. The header is inflated into the given frame by
 * initHeaderPart and then filled by setHeaderPart from a Tablizable and the optional headerText.
 * defaultIndex and headerText are plain fields read at bind time, so callers must set them before
 * the rows or header are bound.
 */
package com.weltalia.cloth.ui.home.flow.plate.patternsubmitmanage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PatternSubmitAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Optional caption for the header. When it is null or empty, setHeaderPart hides tvHeader.
     */
    @Nullable
    public String headerText;


    /**
     * Passed to rightTextSpanPattern for every row on each bind, so a new value shows only after
     * the rows are rebound.
     */
    public int defaultIndex;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public PatternSubmitAdapter(List<MultiItemEntity> datas) {
        super(datas);
        // Only type 1 has a layout, and convert handles only that type, so items reporting any
        // other type get no binding.
        addItemType(1, R.layout.item_dan);
    }

    public void setHeaderText(@Nullable String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The white and cash colors are fetched on each bind and used together to build the
        // bordered backgrounds of the left block and the right text.
        int color_white = CC.getColorById(R.color.bg_white);
        int color_cash = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                final DevelopSubmitPlateCarItem item1 = (DevelopSubmitPlateCarItem) item;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout ll_left = helper.getView(R.id.llLeft);
                final ImageView iv = helper.getView(R.id.iv);

                tv2.setText(item1.rightTextSpanPattern(defaultIndex));
                tv1.setText(item1.leftTextSpan());
                ll_left.setBackgroundDrawable(ViewUtil.createStrokeDrawable(color_white, color_cash));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(color_white, color_cash));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                // Rows whose firstFlag is true get red text in both columns and all others get
                // black. Both branches set a color, so a recycled view never keeps a previous
                // row's color.
                tv1.setTextColor(item1.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(item1.firstFlag() ? CC.googleRed : CC.black);

                // Only the first image is loaded as the thumbnail. With no images the view becomes
                // INVISIBLE rather than GONE, so it keeps its space and the row layout stays
                // aligned.
                if (!DataUtil.isListEmpty(item1.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, item1.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // The listener is attached on every bind, even for rows without images, and
                // captures this row's item. The early return covers the empty case.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DataUtil.isListEmpty(item1.imgs)) return;
                        ArrayList<String> mImageUrls = UploadedImage.get(item1.imgs);
                        // The preview opens on the first image with no delete button. The
                        // adapter's context is cast to Activity, so the adapter must run inside an
                        // Activity or the cast fails.
                        PhotoPreview.builder()
                                .setPhotos(mImageUrls)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) contextOfAdapter(
                                        PatternSubmitAdapter.this));
                    }
                });
                break;
        }
    }


    // Gives listeners access to the adapter's context.
    public static Context contextOfAdapter(PatternSubmitAdapter pdc) {
        return pdc.mContext;
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        // A null frame is ignored. Otherwise the header layout is inflated and attached directly
        // into the frame.
        if (headerLayout == null) return;
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, headerLayout);
    }

    private int[] defaultWidths() {
        return new int[]{};
    }


    /**
     * Created on the first setHeaderPart call and reused afterwards, so it stays tied to the first
     * frame passed in.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(@Nullable Tablizable data, FrameLayout headerLayout) {
        if (headerLayout == null) return;
        if (headerHolder == null) headerHolder = new BaseViewHolder(headerLayout);
        // These ids are looked up in the inflated header layout, so initHeaderPart must have run
        // on this frame before setHeaderPart.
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
        // Only the first two columns receive data, and the third is cleared.
        tv3.setText("");

        // A null Tablizable leaves the previous column text in place.
        if (data != null) {
            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // The header row appears only when headerText has content; otherwise it is removed from
        // layout with GONE.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // All six header cells are laid out through ViewUtil.showWeighted with the defaultWidths
        // array, then the two data columns get white backgrounds.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, defaultWidths()
        );
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());


    }

}
