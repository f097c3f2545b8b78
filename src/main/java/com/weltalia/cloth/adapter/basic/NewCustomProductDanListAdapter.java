/*
 * Binds ProductDanSimple records into a table row that shows only the first two of six cells, plus
 * a header row titled by the entity's static header methods. Cells are centered, not bold, tinted
 * light blue when audit is 1 and white otherwise, and set to 13 sp. initHeaderPart inflates the
 * layout that setHeaderPart then searches for tv1 to tv6, so it must run first. clickPosition is
 * kept through setClickPosition and reset and read by getFillColor1.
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
import com.weltalia.cloth.entity.ProductDanSimple;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

public class NewCustomProductDanListAdapter extends BaseRawObjectListAdapter<ProductDanSimple> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Highlighted row position, -1 for none.
     */
    private int clickPosition = -1;

    public NewCustomProductDanListAdapter(ArrayList<ProductDanSimple> data, Context context) {
        super(data, context);
    }

    @Override
    public int getDefaultTextSize() {
        return 15;
    }

    /**
     * Only tv1 and tv2 have weight; the header uses this same array, so changing it changes rows
     * and header together.
     */
    public int[] getWeights() {
        return new int[]{1, 1, 0, 0, 0, 0};
    }

    @Override
    public void onBindView(ProductDanSimple data, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, View itemView, BaseViewHolder holder) {
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        tv1.setText(data.getColumn1InFandan());
        tv2.setText(data.getColumn2InFandan());
        tv1.getPaint().setFakeBoldText(false);
        tv2.getPaint().setFakeBoldText(false);
        setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights(), data);
        // Each cell resolves its color separately from audit: 1 picks super_blue_light, any other
        // value white.
        tv1.setBackgroundDrawable(ViewUtil.createSolidDrawable(CC.getColor2(data.audit == 1 ? R.color.super_blue_light : R.color.white)));
        tv2.setBackgroundDrawable(ViewUtil.createSolidDrawable(CC.getColor2(data.audit == 1 ? R.color.super_blue_light : R.color.white)));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Created from the first FrameLayout passed in and reused on every later setHeaderPart call.
     */
    private BaseViewHolder headerViewHolder;

    @Override
    public void setHeaderPart(Tablizable c, FrameLayout headerFl) {
        // A null container is skipped and the header is left as it was.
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

        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        tv1.setText(ProductDanSimple.getHeaderColumn1InFandan());
        tv2.setText(ProductDanSimple.getHeaderColumn2InFandan());
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void initHeaderPart(FrameLayout headerFl) {
        if (headerFl == null) {
            return;
        }
        LayoutInflater.from(headerFl.getContext()).inflate(R.layout.item_cash_wrap_simply_new, headerFl);
    }

    /**
     * Color resource id for a row: the highlight when position equals clickPosition, bg_white
     * otherwise; with the default -1, position 0 gets bg_white.
     */
    public int getFillColor1(ProductDanSimple data, int position) {
        if (position == clickPosition) {
            return DataUtil.getDefaultBackgroundColor();
        } else {
            return R.color.bg_white;
        }
    }

    public int getStrokeColor1(ProductDanSimple data) {
        return R.color.bg_cash;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }
}
