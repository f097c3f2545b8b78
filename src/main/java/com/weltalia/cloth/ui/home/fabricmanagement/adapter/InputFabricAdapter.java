/*
 * Binds FabricInput rows into a two-column table in a RecyclerView adapter and fills a separate
 * header frame with matching column titles. Types 0, 1 and 3 are registered, but convert fills
 * only type 0, so rows of the other two types get their layout with nothing bound. Rows and header
 * both use six TextViews, tv1 to tv6, and getColumnWeights gives weight 1 to the first two and
 * weight 0 to the rest. initHeaderPart must inflate the header layout into the frame before
 * setHeaderPart fills titles from a Tablizable and shows headerText above them when it is
 * non-empty.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class InputFabricAdapter extends
            BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
            implements HeaderIndependent {

    /**
     * Built from the first frame given to setHeaderPart and kept; later calls reuse it even when
     * handed another frame.
     */
    public BaseViewHolder headerHolder;
    /**
     * Read only in setHeaderPart, so a new value shows on the next call there. Null or empty hides
     * the title row.
     */
    public String headerText;

    /**
     * Used by styleColumns on weighted columns after convert sets 13sp, so row cells finish at
     * 15sp.
     */
    private float getTextSize() {
        return 15f; // 全局字体大小（sp）
    }
    public InputFabricAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert binds type 0 only; types 3 and 1 use the same layout.
        addItemType(0, R.layout.item_cash_super_simply_min30);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }

    /**
     * A fresh array on each call, so one caller's changes cannot leak into another. Its six
     * entries line up with tv1 to tv6.
     */
    private int[] getColumnWeights() {
        // 前两列各占1份，其余列权重为0
        return new int[]{1, 1, 0, 0, 0, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout headerPart) {
        if (headerPart == null) return;
        LayoutInflater.from(headerPart.getContext())
                .inflate(R.layout.item_sewmanager_header_nobtn, headerPart);
    }

    /**
     * For each column whose weight is not 0, sets a stroked background built from the fill and
     * stroke color resources and the 15sp text size. Columns with weight 0 are skipped. weights
     * needs at least columns.length entries, or the indexing throws. Example: {1,1,0,0,0,0} styles
     * only indexes 0 and 1.
     */
    public void styleColumns(View[] columns, int[] weights, int fillColorRes, int strokeColorRes) {
        for (int i = 0; i < columns.length; i++) {
            View col = columns[i];
            if (weights[i] == 0) continue;

            // 背景边框
            col.setBackground(ViewUtil.createStrokedDrawable(
                    ContextKeeper.getAppContext().getResources().getColor(fillColorRes),
                    1,
                    DeviceUtil.dpToPx(0f),
                    ContextKeeper.getAppContext().getResources().getColor(strokeColorRes)
            ));

            // 文字
            if (col instanceof TextView) {
                ((TextView) col).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
            }
        }
    }

    /**
     * Relies on initHeaderPart having inflated tv1 to tv6 and tvHeader into headerPart; without
     * that the lookups find nothing and the first setTextSize throws. With null data, tv1 and tv2
     * keep whatever text they had.
     */
    @Override
    public void setHeaderPart(Tablizable data, FrameLayout headerPart) {
        if (headerPart == null) return;

        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerPart);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // tv3 is emptied on every call, so no text is left there from the layout or an earlier
        // use.
        tv3.setText("");
        if (data != null) {
            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // Null and empty text both count as empty here and hide the title row.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        View[] headerColumns = {tv1, tv2, tv3, tv4, tv5, tv6};
        ViewUtil.showWeighted(headerColumns, getColumnWeights());
        // These are applied after showWeighted, so the two title cells finish with white
        // backgrounds.
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String text) {
        headerText = text;
    }

    /**
     * Sets every view visible and writes its weight, zero included. Each view's layout params must
     * be LinearLayout.LayoutParams, or the cast fails. A view without params yet only becomes
     * visible. weights needs at least views.length entries.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            view.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.weight = weight;
                view.setLayoutParams(params);
            }
        }
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {

        // Only type 0 gets content. The cast to FabricInput means a type-0 entity of any other
        // class throws ClassCastException.
        int itemType = holder.getItemViewType();
        if (itemType == 0) {
            TextView tv1 = holder.getView(R.id.tv1);
            TextView tv2 = holder.getView(R.id.tv2);
            TextView tv3 = holder.getView(R.id.tv3);
            TextView tv4 = holder.getView(R.id.tv4);
            TextView tv5 = holder.getView(R.id.tv5);
            TextView tv6 = holder.getView(R.id.tv6);
            FabricInput realItem = (FabricInput) item;
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv1.setGravity(Gravity.CENTER);
            tv2.setGravity(Gravity.CENTER);

            tv1.setText(realItem.leftTextSpan());
            tv2.setText(realItem.getColumn2());

            View[] columns = {tv1, tv2, tv3, tv4, tv5, tv6};
            int[] weights = getColumnWeights();


            // This runs after the 13sp size set above and before setWeight, so tv1 and tv2 finish
            // at 15sp with stroked backgrounds. tv3 to tv6 keep their layout styling and are given
            // weight 0.
            styleColumns(columns, weights, R.color.bg_white, R.color.bg_cash);
            setWeight(columns, getColumnWeights());
        }
    }
}
