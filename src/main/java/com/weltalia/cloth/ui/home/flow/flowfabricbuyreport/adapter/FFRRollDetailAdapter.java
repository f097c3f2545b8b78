/*
 * Binds roll detail rows into the same four-cell row layout. The adapter-wide detailType picks
 * both how many columns are visible and what text each cell shows. For each FFRRollDetailInfo row
 * the adapter styles the cells, asks FFRRollDetailInfo for the column count and weights for that
 * detailType, hides or shows the fourth cell, and then fills all four texts.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricbuyreport.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.ffr.FFRRollDetailInfo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.Arrays;
import java.util.List;

public class FFRRollDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Fixed at construction and passed to every static and instance lookup on FFRRollDetailInfo,
     * so all rows share one column scheme.
     */
    public int detailType;

    public FFRRollDetailAdapter(List<MultiItemEntity> data, int detailType) {
        super(data);
        this.detailType = detailType;
        addItemType(6, R.layout.item_dan_fstock_4col);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity entity) {

        // There is no view type check here: any FFRRollDetailInfo is bound, and other entities are
        // left untouched.
        if (entity instanceof FFRRollDetailInfo) {
            FFRRollDetailInfo d = (FFRRollDetailInfo) entity;

            TextView tv1 = baseViewHolder.getView(R.id.tv1);
            TextView tv2 = baseViewHolder.getView(R.id.tv2);
            TextView tv3 = baseViewHolder.getView(R.id.tv3);
            TextView tv4 = baseViewHolder.getView(R.id.tv4);
            LinearLayout llLeft = baseViewHolder.getView(R.id.llLeft);

            int borderW = CC.getColorById(R.color.white);
            int paddingW = CC.getColorById(R.color.bg_cash);

            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(borderW, paddingW));
            for (TextView tv : Arrays.asList(tv2, tv3, tv4)) {
                tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(borderW, paddingW));
                tv.setGravity(Gravity.CENTER);
            }

            tv1.setGravity(Gravity.CENTER);

            int columnCount = FFRRollDetailInfo.getColumnCount(detailType);
            int[] headerWeights = FFRRollDetailInfo.getHeaderWeights(detailType);

            // A count of exactly 3 hides tv4 and weights three views. Any other count, such as 2
            // or 5, weights four views and sets tv4 VISIBLE again, so a reused holder never keeps
            // it hidden.
            if (columnCount == 3) {
                tv4.setVisibility(View.GONE);

                for (TextView tv : Arrays.asList(tv2, tv3)) {
                    tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(borderW, paddingW));
                    tv.setGravity(Gravity.CENTER);
                }

                ViewUtil.showWeighted(new View[]{llLeft, tv2, tv3}, headerWeights);
            } else {
                tv4.setVisibility(View.VISIBLE);

                for (TextView tv : Arrays.asList(tv2, tv3, tv4)) {
                    tv.setBackgroundDrawable(ViewUtil.createStrokeDrawable(borderW, paddingW));
                    tv.setGravity(Gravity.CENTER);
                }

                ViewUtil.showWeighted(new View[]{llLeft, tv2, tv3, tv4}, headerWeights);
            }

            // Texts are set after the layout step, and tv4 receives its text in both branches,
            // whether hidden or not.
            tv1.setText(d.getColumnSpan1(detailType));
            tv2.setText(d.getColumnSpan2(detailType));
            tv3.setText(d.getColumnSpan3(detailType));
            tv4.setText(d.getColumnSpan4(detailType));

        }
    }
}
