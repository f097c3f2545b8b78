/*
 * Lists cut records in two row kinds: type 1 shows a CutItem as a left text block with a thumbnail
 * plus a right text cell, and type 4 shows a FlowCutRecord across three weighted cells.
 * defaultIndex selects the text each CutItem renders and the column split, and the separate table
 * header uses the same split so header and rows line up. The header lives outside the list:
 * initHeaderPart inflates its layout into a FrameLayout, and setHeaderPart, which must come after
 * it, fills the column titles and the optional headerText line.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.adapter;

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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.CutItem;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class CutManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Passed to CutItem's span builders and compared with 4 to choose the column split; set it
     * before binding so rows and header agree.
     */
    public int defaultIndex = 0;
    /**
     * Created on the first setHeaderPart call from the header passed then, and reused on every
     * later call.
     */
    public BaseViewHolder headerHolder;
    public String headerText;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public CutManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
        addItemType(4, R.layout.item_cash_super_simple_wrap);
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, MultiItemEntity entity) {
        CC.getColorById(R.color.bg_white);
        int LINE_COLOR = CC.getColorById(R.color.bg_cash);

        switch (viewHolder.getItemViewType()) {
            case 1:
                TextView tv1 = viewHolder.getView(R.id.tv1);
                TextView tv2 = viewHolder.getView(R.id.tv2);
                LinearLayout ll1 = viewHolder.getView(R.id.llLeft);
                ImageView iv = viewHolder.getView(R.id.iv);
                int WHITE2 = CC.getColorById(R.color.white);
                CutItem cutItem = (CutItem) entity;
                tv2.setText(cutItem.rightTextSpan(defaultIndex));
                tv1.setText(cutItem.leftTextSpan(defaultIndex));
                ll1.setBackgroundDrawable(ViewUtil.createStrokeDrawable(WHITE2, LINE_COLOR));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(WHITE2, LINE_COLOR));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.CENTER | Gravity.LEFT);
                // Both text cells turn red when the item's firstFlag is true and black otherwise.
                tv1.setTextColor(cutItem.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(cutItem.firstFlag() ? CC.googleRed : CC.black);

                // With at least one image, the first is loaded as a thumbnail; with none, the
                // image view is INVISIBLE, not GONE, so it keeps its space in the row.
                if (!DataUtil.isListEmpty(cutItem.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, cutItem.imgs.get(0).fullUrl() ,iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else iv.setVisibility(View.INVISIBLE);

                // The handler is attached either way but does nothing without images; otherwise it
                // opens a preview-only gallery at the first image, which needs the adapter's
                // context to be an Activity.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(DataUtil.isListEmpty(cutItem.imgs)) return;
                        ArrayList images = UploadedImage.get(cutItem.imgs);
                        PhotoPreview.builder().setPhotos(images)
                                .setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
                    }
                });
                // A defaultIndex of 4 widens the right cell to 8:6 instead of 8:5, matching
                // getColumnWeights.
                setWeight(new View[]{ll1, tv2}, defaultIndex == 4 ? new int[]{8, 6} : new int[]{8, 5});
                break;
            case 4:
                bindRecord(viewHolder, entity);
                break;
        }
    }

    @Override
    public void initHeaderPart(FrameLayout header) {
        // The layout is inflated into the given frame, whose tv1 to tv6 and tvHeader views
        // setHeaderPart later looks up.
        if(header == null) return;
        LayoutInflater.from(header.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, header);
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout header) {
        if(header == null) return;
        if(headerHolder == null)  headerHolder = new BaseViewHolder(header);
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader =  headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setText("");
        // Without a Tablizable, the first two titles keep whatever text they already had.
        if(tablizable != null){
            tv1.setText(tablizable.getColumn1());
            tv2.setText(tablizable.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // An empty or null headerText hides the header line.
        if (TextUtils.isEmpty(headerText)) tvHeader.setVisibility(View.GONE);
        else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        ViewUtil.showWeighted(new View[]{tv1, tv2,  tv3, tv4, tv5, tv6}, getColumnWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    private int[] getColumnWeights(){
        // Weights for the six header cells; only the first two are non-zero, matching the row
        // split in convert.
        return defaultIndex == 4 ? new int[]{8, 6, 0, 0, 0, 0} : new int[]{8, 5, 0, 0, 0, 0};
    }

    /**
     * Same rule as in the rows: each view is made visible, weights are read by index, and views
     * with null layout params keep their weight.
     */
    public void setWeight(View[] group, int[] weights) {
        int i = 0;
        for (View v : group) {
            int weight = weights[i++];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if(lp == null) continue;
            lp.weight = weight;
            v.setLayoutParams(lp);
        }
    }

    private void bindRecord(BaseViewHolder viewHolder, MultiItemEntity item) {
        TextView tv1 = viewHolder.getView(R.id.tv1);
        TextView tv2 = viewHolder.getView(R.id.tv2);
        TextView tv3 = viewHolder.getView(R.id.tv3);
        TextView tv4 = viewHolder.getView(R.id.tv4);
        TextView tv5 = viewHolder.getView(R.id.tv5);
        TextView tv6 = viewHolder.getView(R.id.tv6);
        // Text is set only for a FlowCutRecord; the cells then get the 5:3:5 split, with the last
        // three at weight 0.
        if (item instanceof FlowCutRecord) {
            FlowCutRecord record = (FlowCutRecord) item;
            tv1.setText(record.column1Span());
            tv2.setText(record.column2Span());
            tv3.setText(record.column3Span());
        }

        ViewUtil.applyWeightedBackground(new View[]{tv1, tv2,tv3, tv4, tv5, tv6}, new int[]{5, 3, 5, 0, 0, 0},  R.color.super_blue_light, R.color.bg_cash, 14);
    }
}
