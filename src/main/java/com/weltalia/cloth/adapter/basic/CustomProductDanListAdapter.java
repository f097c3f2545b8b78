/*
 * Binds ProductDan records into rows of a six-cell table that shows only the first three cells,
 * and fills a separate header row above it. initHeaderPart must run before setHeaderPart, because
 * it inflates the layout holding the tv1 to tv6 cells that setHeaderPart looks up. Each bound row
 * gets text built from the record, bold text when poc is set, and a stroked background. That
 * background's fill depends on whether the row's layout position equals the shared clickPosition,
 * which setClickPosition and reset change.
 */
package com.weltalia.cloth.adapter.basic;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.adapter.BaseRawObjectListAdapter;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class CustomProductDanListAdapter extends BaseRawObjectListAdapter<ProductDan> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Layout position of the highlighted row; -1 means no row is highlighted, and reset restores
     * it.
     */
    private int clickPosition = -1;

    public CustomProductDanListAdapter(ArrayList<ProductDan> data, Context context) {
        super(data, context);
    }

    @Override
    public int getDefaultTextSize() {
        return 15;
    }

    /**
     * Weights for tv1 to tv6: tablizeViews1 skips a cell with weight 0, so only the first three
     * cells get a background, and the header is laid out from the same array.
     */
    public int[] getWeights() {
        return new int[]{1, 1, 1, 0, 0, 0};
    }

    @Override
    public void onBindView(ProductDan data, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, View itemView, BaseViewHolder holder) {
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setGravity(Gravity.CENTER);

        // Joins client name, style number and the class names with StringFogRuntime.b text between
        // them, and appends one more such piece only for poc records.
        tv1.setText(new StringBuilder().append(data.clientName).append(StringFogRuntime.b(new byte[]{})).append(data.styleNo).append(StringFogRuntime.b(new byte[]{})).append(DataUtil.concatWithDefaultSeparator(data.bigClassName, data.subClassName)).append(data.poc ? StringFogRuntime.b(new byte[]{}) : "").toString());
        tv2.setText(data.taskNo + StringFogRuntime.b(new byte[]{}) + data.deliveryDate + StringFogRuntime.b(new byte[]{}) + data.orderQty);
        tv3.setText(data.cutCode + StringFogRuntime.b(new byte[]{}) + data.cutQty + StringFogRuntime.b(new byte[]{}) + data.cutTime);
        tv1.getPaint().setFakeBoldText(data.poc);
        tv2.getPaint().setFakeBoldText(data.poc);
        tv3.getPaint().setFakeBoldText(data.poc);
        setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights(), data);
        // tablizeViews1 sets every weighted cell to getDefaultTextSize (15 sp), so the 13 sp calls
        // below must stay after it; moved above it, the cells would end at 15 sp.
        tablizeViews1(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights(), data, holder.getLayoutPosition());
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Created on the first setHeaderPart call and reused afterwards, so later calls look up views
     * in the FrameLayout given first.
     */
    private BaseViewHolder headerViewHolder;

    @Override
    public void setHeaderPart(Tablizable c, FrameLayout headerFl) {
        if (headerFl == null) {
            return;
        }
        if (headerViewHolder == null) {
            headerViewHolder = new BaseViewHolder(headerFl);
        }
        TextView tv1 = headerViewHolder.getView(R.id.tv1);
        TextView tv2 = headerViewHolder.getView(R.id.tv2);
        TextView tv3 = headerViewHolder.getView(R.id.tv3);
        TextView tv4 = headerViewHolder.getView(R.id.tv4);
        TextView tv5 = headerViewHolder.getView(R.id.tv5);
        TextView tv6 = headerViewHolder.getView(R.id.tv6);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setGravity(Gravity.CENTER);

        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv2.setText(StringFogRuntime.b(new byte[]{}));
        tv3.setText(StringFogRuntime.b(new byte[]{}));
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void initHeaderPart(FrameLayout headerFl) {
        if (headerFl == null) {
            return;
        }
        // Inflates the header layout and attaches it to headerFl, giving setHeaderPart the tv1 to
        // tv6 cells it reads.
        LayoutInflater.from(headerFl.getContext()).inflate(R.layout.item_cash_wrap_simply_new, headerFl);
    }

    /**
     * For each cell with a nonzero weight, sets a stroked background whose fill and stroke come
     * from getFillColor1 and getStrokeColor1, resolved as color resource ids, then resets its text
     * size; weights[i] is read for every view, so weights must be at least as long as views.
     */
    public void tablizeViews1(View[] views, int[] weights, ProductDan data, int position) {
        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            if (weights[i] == 0) {
                continue;
            }
            final int fillColor1 = getFillColor1(data, position);
            final int strokeColor = getStrokeColor1(data);
            final GradientDrawable gradientDrawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColor1), 1,
                    DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(strokeColor));
            view.setBackground(gradientDrawable);
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
            }
        }
    }

    /**
     * Returns a color resource id: DataUtil's default background for the row at clickPosition,
     * bg_white otherwise; with clickPosition 3, row 3 is highlighted and row 4 stays white.
     */
    public int getFillColor1(ProductDan data, int position) {
        if (position == clickPosition) {
            return DataUtil.getDefaultBackgroundColor();
        } else {
            return R.color.bg_white;
        }
    }

    public int getStrokeColor1(ProductDan data) {
        return R.color.bg_cash;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    /**
     * Puts the marker back to -1 so getFillColor1 highlights no row.
     */
    @Override
    public void reset() {
        clickPosition = -1;
    }
}
