/*
 * Shows a two-column table of plate-car detail rows, with a header that lives in a separate
 * FrameLayout. initHeaderPart inflates the header layout into that frame. setHeaderPart then looks
 * up views inside it, so it needs initHeaderPart to have run on the same frame first. The header
 * title is read only when setHeaderPart runs, so a later setHeaderText takes effect only after
 * another setHeaderPart call. Each data row shows left and right text spans, turns red when
 * firstFlag holds, and has a thumbnail that opens a preview-only photo viewer.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.PlateCarDetailItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * Table-style list with a separate header. Type 1 rows use item_dan; convert binds only type 1,
 * and rows of other types stay as inflated.
 */
public class PlateCarReportManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Only type 1 is registered, and it is the only type convert binds.
     */
    public PlateCarReportManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        // A null frame is ignored, and nothing is inflated.
        if (headerLayout == null) return;
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, headerLayout);
    }

    /**
     * Created on the first setHeaderPart call and reused afterwards. Later calls therefore write
     * into the views of the frame that was passed first.
     */
    public BaseViewHolder headerHolder;
    public String headerTitle;

    public void setHeaderText(String headerText) {
        this.headerTitle = headerText;
    }

    public int defaultIndex;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout headerLayout) {
        if (headerLayout == null) return;
        if (headerHolder == null)
            headerHolder = new BaseViewHolder(headerLayout);

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        // Only the first two columns get the 13sp size, centering and bold text, matching the two
        // columns the rows use. tv3 is cleared so no stale text stays in it.
        int textSize = 13;
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        tv3.setText("");

        // With a null header, tv1 and tv2 keep whatever text they already had. They are still
        // styled and weighted below.
        if (header != null) {
            tv1.setText(header.getColumn1());
            tv2.setText(header.getColumn2());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);


        // A null or empty title hides tvHeader entirely. Otherwise it is shown in black on a white
        // drawable.
        if (TextUtils.isEmpty(headerTitle)) {

            tvHeader.setVisibility(View.GONE);
        } else {

            tvHeader.setText(headerTitle);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // The six header cells are weighted 4, 3, 0, 0, 0, 0. tv1 and tv2 therefore share the
        // width in a 4:3 ratio, and the remaining four cells get zero weight.
        View[] columns = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
        int[] columnsSpanRate = columnWeights();
        ViewUtil.showWeighted(columns, columnsSpanRate);

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    private int[] columnWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Colors are looked up on every bind. The same two colors build a stroke drawable for both
        // the left block and tv2, so the two cells look alike.
        int white = CC.getColorById(R.color.bg_white);
        int color_cash = CC.getColorById(R.color.bg_cash);


        switch (helper.getItemViewType()) {
            case 1:

                PlateCarDetailItem detailItem = (PlateCarDetailItem) item;

                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);

                tv2.setText(detailItem.rightTextSpan());

                tv1.setText(
                        detailItem.leftTextSpan()
                );

                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, color_cash));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, color_cash));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Colors are set on every bind, not only when the flag holds. This keeps a
                // recycled row from keeping the red of a flagged item.
                tv1.setTextColor(detailItem.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(detailItem.firstFlag() ? CC.googleRed : CC.black);

                // Only the first image is loaded as the thumbnail. With no images the view becomes
                // INVISIBLE, not GONE, so it still takes up space and rows stay aligned.
                if (!DataUtil.isListEmpty(detailItem.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, detailItem.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // The click handler checks imgs again when tapped, so an empty list does nothing.
                // Otherwise all images open from index 0 with deleting turned off. The cast
                // requires the adapter's context to be an Activity.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(detailItem.imgs)) return;

                        ArrayList uploads = UploadedImage.get(detailItem.imgs);

                        PhotoPreview.builder()
                                .setPhotos(uploads).setCurrentItem(0)
                                .setShowDeleteButton(false).setPreviewOnly(true)
                                .start((Activity) contextOf(PlateCarReportManageAdapter.this));
                    }
                });
                break;
        }

    }

    /**
     * Gives the anonymous click listener the adapter's mContext through a static accessor.
     */
    public static Context contextOf(PlateCarReportManageAdapter adapter) {

        return adapter.mContext;
    }
}
