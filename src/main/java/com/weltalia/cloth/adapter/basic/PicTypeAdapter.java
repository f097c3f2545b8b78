/*
 * Binds BasicDataModel items into a single visible, left-aligned name cell with a stroked
 * background whose colors flip for items marked isdel. onBindView passes a weight array in which
 * only the first cell counts to both setWeight and tablizeViews1. tablizeViews1 then asks
 * getFillColor1 and getStrokeColor1 for color resource ids.
 */
package com.weltalia.cloth.adapter.basic;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.adapter.BaseRawObjectListAdapter;
import com.weltalia.cloth.entity.basic.BasicDataModel;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.ArrayList;

public class PicTypeAdapter extends BaseRawObjectListAdapter<BasicDataModel> {

    public PicTypeAdapter(ArrayList<BasicDataModel> data, Context context) {
        super(data, context);
    }

    @Override
    public int getDefaultTextSize() {
        return 15;
    }

    @Override
    public void onBindView(BasicDataModel item, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, View itemView, BaseViewHolder holder) {
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setText(item.name);

        setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 0, 0, 0, 0, 0}, item);
        // tablizeViews1 sets the cell to getDefaultTextSize (15 sp), so the next line must follow
        // it for the cell to end at 13 sp.
        tablizeViews1(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 0, 0, 0, 0, 0}, item);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Cells with weight 0 keep their current background; weights must be at least as long as
     * views.
     */
    public void tablizeViews1(View[] views, int[] weights, BasicDataModel data) {
        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            if (weights[i] == 0) {
                continue;
            }
            final int fillColor1 = getFillColor1(data);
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
     * Deleted items get a bg_cash fill with a white stroke and others a white fill with a bg_cash
     * stroke, so the two cases swap colors.
     */
    public int getFillColor1(BasicDataModel data) {
        if (data.isdel) {
            return R.color.bg_cash;
        } else {
            return R.color.white;
        }
    }

    public int getStrokeColor1(BasicDataModel data) {
        if (data.isdel) {
            return R.color.white;
        } else {
            return R.color.bg_cash;
        }
    }
}
