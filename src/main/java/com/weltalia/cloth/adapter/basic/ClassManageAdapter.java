/*
 * Table-style adapter for ClassEntity rows in which only the first of six text cells is used and
 * shows the class name. onBindView weights the cells 3,0,0,0,0,0 and passes them to tablizeViews1,
 * which gives each weighted cell a stroked background. The fill colour depends on whether the
 * row's layout position equals clickPosition. That shared state is set through setClickPosition
 * and cleared by reset. initHeaderPart inflates the header cells into a FrameLayout, and
 * setHeaderPart then looks up tv1 to tv6 inside it, so the header must be inflated first.
 */
package com.weltalia.cloth.adapter.basic;

import android.content.Context;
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
import com.weltalia.cloth.entity.ClassEntity;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.ArrayList;

public class ClassManageAdapter extends BaseRawObjectListAdapter<ClassEntity> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * -1 matches no layout position, so no row is highlighted.
     */
    private int clickPosition = -1;
    /**
     * Built from the first header passed to setHeaderPart; later calls reuse it even if a
     * different FrameLayout is passed.
     */
    private BaseViewHolder headerViewHolder;

    public ClassManageAdapter(ArrayList<ClassEntity> ClothBrands, Context mContext) {
        super(ClothBrands, mContext);
    }

    public int getClickPosition() {
        return clickPosition;
    }

    @Override
    public int getDefaultTextSize() {
        return 15;
    }

    @Override
    public void onBindView(ClassEntity clothBrand, TextView textView, TextView textView1, TextView textView2, TextView tv4, TextView tv5, TextView tv6, View view, BaseViewHolder baseViewHolder) {
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setText(clothBrand.ClassName);
        setWeight(new View[]{textView, textView1, textView2, tv4, tv5, tv6}, new int[]{3, 0, 0, 0, 0, 0}, clothBrand);
        // Uses the holder's layout position at bind time, so getFillColor1 compares it directly
        // with clickPosition.
        tablizeViews1(new View[]{textView, textView1, textView2, tv4, tv5, tv6}, new int[]{3, 0, 0, 0, 0, 0}, clothBrand, baseViewHolder.getLayoutPosition());
        // Same 15sp that tablizeViews1 already applied through getDefaultTextSize.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * Returns a colour resource id, which tablizeViews1 resolves with getResources().getColor;
     * with clickPosition 2, row 2 gets DataUtil's default background and row 3 gets bg_white.
     */
    public int getFillColor1(ClassEntity clothBrand, int position) {
        if (position == clickPosition) {
            return DataUtil.getDefaultBackgroundColor();
        }
        return R.color.bg_white;
    }

    public int getStrokeColor1(ClassEntity ClothBrand) {
        return R.color.bg_cash;
    }

    /**
     * Styles only cells whose weight is nonzero, and weight must be at least as long as v; with
     * {3,0,0,0,0,0} only v[0] gets a background and text size.
     */
    public void tablizeViews1(View[] v, int[] weight, ClassEntity clothBrand, int position) {
        for (int i = 0; i < v.length; i++) {
            View target = v[i];
            if (weight[i] != 0) {
                int fillColor = getFillColor1(clothBrand, position);
                int color = getStrokeColor1(clothBrand);
                // Both colours are resolved through the application context, not the adapter's
                // context.
                target.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColor), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(color)));
                if (target instanceof TextView) {
                    ((TextView) target).setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                }
            }
        }
    }

    @Override
    public void initHeaderPart(FrameLayout header) {
        if (header == null) {
            return;
        }
        // Passing the header as root attaches the inflated cells to it, which lets setHeaderPart
        // find tv1 to tv6.
        LayoutInflater.from(header.getContext()).inflate(R.layout.item_cash_wrap_simply_new, header);
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        clickPosition = position;
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout header) {
        if (header == null) {
            return;
        }
        if (headerViewHolder == null) {
            headerViewHolder = new BaseViewHolder(header);
        }
        TextView textView = headerViewHolder.getView(R.id.tv1);
        TextView textView1 = headerViewHolder.getView(R.id.tv2);
        TextView textView2 = headerViewHolder.getView(R.id.tv3);
        TextView tv4 = headerViewHolder.getView(R.id.tv4);
        TextView tv5 = headerViewHolder.getView(R.id.tv5);
        TextView tv6 = headerViewHolder.getView(R.id.tv6);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        textView.setGravity(Gravity.LEFT | Gravity.CENTER);

        textView.setText(tablizable.getColumn1());

        textView.getPaint().setFakeBoldText(true);

        // Header weights match the row weights, so the single label sits over the row cell.
        ViewUtil.showWeighted(new View[]{textView, textView1, textView2, tv4, tv5, tv6}, new int[]{3, 0, 0, 0, 0, 0});

        // Only the first two header cells get a white background; the rest keep whatever the
        // layout gives them.
        textView.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        textView1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
}
