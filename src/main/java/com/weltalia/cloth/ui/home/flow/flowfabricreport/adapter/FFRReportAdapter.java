/*
 * Binds a fabric report list whose items are stock, input, use or daily-use-detail entities, all
 * drawn with one row layout registered as view type 6. setHeaderPart and convert make the same
 * type checks, so the header columns and each row get the same column count and width weights. For
 * stock the weights are 10:3:3, input and daily detail use two equal columns, and use info has
 * three equal columns. setHeaderPart reads views that initHeaderPart inflated into the same root.
 * headerText, set through setHeaderText, decides whether a title strip shows above the columns.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricreport.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ffr.FFRInputInfo;
import com.weltalia.cloth.entity.ffr.FFRStockInfo;
import com.weltalia.cloth.entity.ffr.FFRUseDayDetail;
import com.weltalia.cloth.entity.ffr.FFRUseInfo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.Arrays;
import java.util.List;

public class FFRReportAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Null or empty hides the title view the next time setHeaderPart runs; otherwise it is shown
     * as black text on a white background.
     */
    public String headerText;

    public FFRReportAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert binds only this type, so every item is expected to report 6 as its item type.
        addItemType(6, R.layout.item_dan_fstock);
    }

    @Override
    public void initHeaderPart(FrameLayout headerRoot) {
        if (headerRoot == null) return;
        LayoutInflater inflater = LayoutInflater.from(headerRoot.getContext());
        // Inflates the header as a child of headerRoot; setHeaderPart later looks up tv1 to tv3
        // and tvHeader inside it.
        inflater.inflate(R.layout.item_sewmanager_header_nobtn, headerRoot);
    }

    /**
     * Created over headerRoot on the first setHeaderPart call and reused afterwards, so it stays
     * bound to the first root it was given.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable data, FrameLayout headerRoot) {
        if (headerRoot == null) return;
        if (headerHolder == null) headerHolder = new BaseViewHolder(headerRoot);
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        final TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setGravity(Gravity.CENTER);
        // With null data the column texts keep their earlier values, and no type branch below
        // matches, so the weights and tv3's visibility are also left unchanged.
        if (data != null) {
            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
            tv3.setText(data.getColumn3());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);

        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        }
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvHeader.setPadding(DeviceUtil.dpToPx(10), 0, 0, 0);


        // These weights match those in convert for the same type, so header cells line up with row
        // cells; for stock the first column gets 10/16 of the width and the other two get 3/16
        // each.
        if (data instanceof FFRStockInfo) {
            ViewUtil.showWeighted(new View[]{
                    tv1, tv2, tv3
            }, new int[]{10, 3, 3});
            tv3.setVisibility(View.VISIBLE);
        } else if (data instanceof FFRInputInfo) {
            // Input info has two columns: tv3 gets weight 0 and is also set to GONE.
            ViewUtil.showWeighted(new View[]{
                    tv1, tv2, tv3
            }, new int[]{1, 1, 0});
            tv3.setVisibility(View.GONE);
        } else if (data instanceof FFRUseInfo) {
            ViewUtil.showWeighted(new View[]{
                    tv1, tv2, tv3
            }, new int[]{1, 1, 1});
            tv3.setVisibility(View.VISIBLE);
        } else if (data instanceof FFRUseDayDetail) {
            // Only two views are passed, so tv3 keeps whatever weight it had; setting it to GONE
            // is what removes the column.
            ViewUtil.showWeighted(new View[]{
                    tv1, tv2
            }, new int[]{1, 1});
            tv3.setVisibility(View.GONE);
        }
        // All three cells get a white background each call, whatever type branch ran.
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

    }

    public void setHeaderText(String title) {
        headerText = title;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Switches on the view type rather than the item class; the class checks inside pick the
        // columns.
        switch (helper.getItemViewType()) {
            case 6: {
                final TextView tv1 = helper.getView(R.id.tv1);
                final TextView tv2 = helper.getView(R.id.tv2);
                final TextView tv3 = helper.getView(R.id.tv3);
                final TextView[] tvols = {tv1, tv2, tv3};
                // The weights in each branch go to this container in the first slot, where the
                // header gives them to tv1.
                final LinearLayout inbetween = helper.getView(R.id.llLeft);
                helper.getView(R.id.iv).setVisibility(View.GONE);
                final int white = CC.getColorById(R.color.white);
                final int gray = CC.getColorById(R.color.bg_cash);
                // Borders are reapplied on every bind because the holder may be reused for a
                // different item.
                inbetween.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, gray));
                for (TextView textView : Arrays.asList(tvols)) {
                    textView.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, gray));
                }
                if (item instanceof FFRStockInfo) {
                    FFRStockInfo dan = (FFRStockInfo) item;
                    tv1.setText(dan.getColumnSpan1());
                    tv2.setText(dan.getColumnSpan2());
                    tv3.setText(dan.getColumnSpan3());
                    ViewUtil.showWeighted(new View[]{
                            inbetween, tv2, tv3
                    }, new int[]{10, 3, 3});
                    tv3.setVisibility(View.VISIBLE);
                } else if (item instanceof FFRInputInfo) {
                    FFRInputInfo dan = (FFRInputInfo) item;
                    tv1.setText(dan.getColumnSpan1());
                    tv2.setText(dan.getColumnSpan2());
                    ViewUtil.showWeighted(new View[]{
                            inbetween, tv2, tv3
                    }, new int[]{1, 1, 0});
                    tv3.setVisibility(View.GONE);
                } else if (item instanceof FFRUseInfo) {
                    FFRUseInfo dan = (FFRUseInfo) item;
                    tv1.setText(dan.getColumnSpan1());
                    tv2.setText(dan.getColumnSpan2());
                    tv3.setText(dan.getColumnSpan3());
                    ViewUtil.showWeighted(new View[]{
                            inbetween, tv2, tv3
                    }, new int[]{1, 1, 1});
                    // Only this branch sets tv1's gravity; the other branches leave it as it was.
                    tv1.setGravity(Gravity.CENTER);
                    tv3.setVisibility(View.VISIBLE);
                } else if (item instanceof FFRUseDayDetail) {
                    FFRUseDayDetail dan = (FFRUseDayDetail) item;
                    tv1.setText(dan.getColumnSpan1());
                    tv2.setText(dan.getColumnSpan2());
                    ViewUtil.showWeighted(new View[]{
                            inbetween, tv2
                    }, new int[]{1, 1});
                    tv3.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
