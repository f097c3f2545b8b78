/*
 * Table-style adapter for Craft rows with three equally weighted text columns: a description span,
 * column2 and column3. Unavailable crafts are drawn in googleRed with strike-through text and a
 * super_light_gray fill, unless theirs is the clicked row, which always gets the default
 * highlight. onBindView sets visibility, layout weights and stroked backgrounds itself in one
 * loop, comparing the row's layout position with clickPosition. clickPosition is set by
 * setClickPosition and cleared to -1 by reset. initHeaderPart inflates the header cells, and
 * setHeaderPart then fills three bold labels with matching weights.
 */
package com.weltalia.cloth.adapter.basic;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.adapter.BaseRawObjectListAdapter;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class CraftManageAdapter extends BaseRawObjectListAdapter<Craft> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * -1 leaves every row unhighlighted.
     */
    private int clickPosition = -1;
    /**
     * Created from the first header passed in and reused afterwards.
     */
    private BaseViewHolder headerViewHolder;

    public CraftManageAdapter(ArrayList<Craft> Palices, Context mContext) {
        super(Palices, mContext);
    }

    public int getClickPosition() {
        return clickPosition;
    }

    @Override
    public int getDefaultTextSize() {
        return 15;
    }

    @Override
    public void onBindView(Craft craft, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, View e, BaseViewHolder baseViewHolder) {
        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Black unless the craft is unavailable; the colour is set on every bind so recycled rows
        // get the right colour.
        int textColor = CC.black;
        if (!craft.isAvailable()) {
            textColor = CC.googleRed;
        }
        tv1.setTextColor(textColor);
        tv2.setTextColor(textColor);
        tv3.setTextColor(textColor);
        tv1.setText(craft.fullCraftDescSpan(true));
        tv2.setText(craft.column2());
        tv3.setText(craft.column3());
        // Set to false as well as true, so a recycled row that showed an unavailable craft loses
        // its strike-through.
        tv1.getPaint().setStrikeThruText(!craft.isAvailable());
        tv2.getPaint().setStrikeThruText(!craft.isAvailable());
        tv3.getPaint().setStrikeThruText(!craft.isAvailable());
        View[] views = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
        // Three columns of weight 1 split their share of the row evenly; weight 0 hides a cell.
        int[] weightLis = new int[]{1, 1, 1, 0, 0, 0};
        setWeight(views, weightLis, craft);
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weightLis[i];
            // Cells of weight 0, here tv4 to tv6, become GONE on every bind.
            view.setVisibility(weight == 0 ? View.GONE : View.VISIBLE);
            // The cast assumes the cells sit in a LinearLayout; other LayoutParams types would
            // throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Weights are changed only on visible cells, and cells without params are left alone.
            if (layoutParams != null && weight != 0) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
            if (weight != 0) {
                // Fill and stroke are computed for each visible cell but give the same colours
                // across one row.
                int fillColor = getFillColor1(craft, baseViewHolder.getLayoutPosition());
                int color = getStrokeColor1(craft);
                view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColor), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(color)));
            }
        }
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Centres columns two and three, overriding the LEFT gravity set above; column one stays
        // left-aligned.
        tv2.setGravity(Gravity.CENTER);
        tv3.setGravity(Gravity.CENTER);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * The click check comes before availability; with clickPosition 1, an unavailable craft at
     * position 1 is highlighted rather than gray.
     */
    public int getFillColor1(Craft craft, int position) {
        if (position == clickPosition) {
            return DataUtil.getDefaultBackgroundColor();
        }
        if (!craft.isAvailable()) {
            return R.color.super_light_gray;
        }
        return R.color.white;
    }

    public int getStrokeColor1(Craft craft) {
        return R.color.bg_cash;
    }

    @Override
    public void initHeaderPart(FrameLayout header) {
        if (header == null) {
            return;
        }
        // Attaches the inflated cells to the header so setHeaderPart can look them up by id.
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
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        textView.setGravity(Gravity.LEFT | Gravity.CENTER);

        // The three column labels come from StringFogRuntime.b.
        textView.setText(StringFogRuntime.b(new byte[]{}));
        textView1.setText(StringFogRuntime.b(new byte[]{}));
        textView2.setText(StringFogRuntime.b(new byte[]{}));
        // Hidden to match the GONE cells in each row.
        tv4.setVisibility(View.GONE);
        tv5.setVisibility(View.GONE);
        tv6.setVisibility(View.GONE);

        textView.getPaint().setFakeBoldText(true);
        textView1.getPaint().setFakeBoldText(true);
        textView2.getPaint().setFakeBoldText(true);

        // The 1,1,1 weights match the row cells, so each label sits over its column.
        ViewUtil.showWeighted(new View[]{textView, textView1, textView2, tv4, tv5, tv6}, new int[]{1, 1, 1, 0, 0, 0});

        textView.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        textView1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        textView2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv4.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
}
