/*
 * Renders each approved craft price as a row of six cells; only the first two get weight 1 and
 * text, the other four get weight 0. Rows alternate backgrounds by layout position unless the row
 * matches clickPosition, which the activity sets on item click. The same weights drive a separate
 * header that initHeaderPart inflates into a FrameLayout and setHeaderPart fills. Only item type 0
 * is registered.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice.adapter;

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
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ApprovedCraftPriceModel;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

/**
 * @describe 认定材工费
 */

public class ApprovedCraftPriceListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>//
        implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Created on the first setHeaderPart call and reused, so later calls update the same header
     * views.
     */
    public BaseViewHolder headerHolder;

    public int segmentIndex = 0;

    /**
     * styleColumns applies this after convert has set 13sp on the first two cells, so weighted
     * cells end up at 15sp.
     */
    public final float getTextSize(){
        return 15f;
    }

    /**
     * One weight per cell tv1 to tv6, in order; only the first two share the row width.
     */
    public final int[] getWeights(){

        return new int[]{1, 1, 0, 0, 0, 0};
    }

    public void setSegmentIndex(int segmentIndex){
        this.segmentIndex  = segmentIndex;
    }

    /**
     * style columns
     */
    public void styleColumns(final View[] views, final int[] colWeights,
                                final int contentColor,  int lineColor) {
        // Cells with weight 0 are skipped, so they keep their layout background and text size;
        // weighted cells get a stroked background with line width 1 built from the resolved color
        // resources.
        int lineWidth = 1;
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int wt = colWeights[i];
            if (wt != 0) {
                v.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(contentColor),
                        lineWidth, DeviceUtil.dpToPx(0f), ContextKeeper.getAppContext().getResources().getColor(lineColor)));
                if (v instanceof TextView) {
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }

    /**
     * A value of -1 means no row is highlighted; reset restores it.
     */
    public int clickPosition = -1;

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        clickPosition = position;
    }

    public ApprovedCraftPriceListAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert fills only type 0 and leaves any other type untouched.
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {

            case 0:

                final TextView tvCol1 = holder.getView(R.id.tv1);

                TextView tvCol2 = holder.getView(R.id.tv2);

                TextView tvCol3 = holder.getView(R.id.tv3);

                TextView tvCol4 = holder.getView(R.id.tv4);

                TextView tvCol5 = holder.getView(R.id.tv5);

                TextView tvCol6 = holder.getView(R.id.tv6);

                holder.getView(R.id.vLine);

                ApprovedCraftPriceModel clothingModel = (ApprovedCraftPriceModel) item;

                tvCol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                tvCol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                tvCol1.setGravity(Gravity.CENTER);
                tvCol2.setGravity(Gravity.CENTER);
                tvCol1.setText(clothingModel.getColumn1());
                tvCol2.setText(clothingModel.getColumn2());

                // Example: with clickPosition 3, position 3 gets the default background color;
                // otherwise even position 4 gets blue_light and odd position 5 gets bg_white.
                styleColumns(new View[]{tvCol1, tvCol2, tvCol3, tvCol4,tvCol5,tvCol6}, getWeights(),
                        holder.getLayoutPosition() == clickPosition ? //
                                DataUtil.getDefaultBackgroundColor()
                                : holder.getLayoutPosition() % 2 == 0 ?
                                R.color.blue_light : R.color.bg_white,
                        R.color.bg_cash);

                // Runs after styling so every cell is visible and carries its weight from
                // getWeights.
                setWeight(new View[]{tvCol1, tvCol2, tvCol3, tvCol4,tvCol5,tvCol6}, getWeights());

                break;

            default:

                break;
        }

    }

    /**
     * @describe 设置权重
     */
    public void setWeight(final View[] views, final int[] weights) {

        // Cells whose layout params are null become visible but keep their current weight.
        for (int i = 0; i < views.length; i++) {

            View cell = views[i];
            int weight = weights[i];

            cell.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) cell.getLayoutParams();

            if (p != null) {

                p.weight = weight;

                cell.setLayoutParams(p);

            }

        }

    }

    @Override
    public void initHeaderPart(final FrameLayout headerContainer) {

        // With no container, no header is built.
        if (headerContainer == null) {
            return;
        }

        // Passing the container as root attaches the inflated header inside it.
        LayoutInflater.from(headerContainer.getContext()).inflate(R.layout.item_cash_wrap_simply_new, //
                headerContainer);

    }

    @Override
    public void setHeaderPart(final Tablizable data,
                              final FrameLayout headerContainer) {

        // Either argument null leaves the header unchanged.
        if (headerContainer == null || data == null) {
            return;
        }

        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerContainer);
        }

        final TextView tv1 = headerHolder.getView(R.id.tv1);

        final TextView tv2 = headerHolder.getView(R.id.tv2);

        final TextView tv3 = headerHolder.getView(R.id.tv3);

        final TextView tv4 = headerHolder.getView(R.id.tv4);

        final TextView tv6 = headerHolder.getView(R.id.tv6);

        final TextView tv5 = headerHolder.getView(R.id.tv5);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        tv1.setText(data.getColumn1());
        tv2.setText(data.getColumn2());

        // Header titles are drawn bold to set them apart from the rows.
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // The same weights as the rows keep header columns aligned with row columns.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3,tv4,tv5,tv6}, getWeights());

        // Header title cells get a white background instead of the striped row colors.
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

}
