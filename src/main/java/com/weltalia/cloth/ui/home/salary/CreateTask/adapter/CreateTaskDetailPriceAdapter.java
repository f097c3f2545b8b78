/*
 * Shows production price entries as a table with three weighted columns, where class-name rows can
 * expand to show their child items. Each row type binds its entity's fields into the first three
 * cells. applyCellStyle then gives those cells a bordered background, and setWeight sizes all six
 * columns. clickPosition holds the one highlighted row: a click on any row calls setClickPosition,
 * which redraws both the new and the previous row so only one stays highlighted. Class-name rows
 * with a non-empty child list also expand or collapse on click.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.adapter;

import android.util.TypedValue;
import android.view.Gravity;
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
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnit;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnitClassName;
import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnitListBean;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

public class CreateTaskDetailPriceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Layout position of the highlighted row, or -1 for none. As an int field it starts at 0, so
     * the first row is highlighted until reset or a click changes it.
     */
    public int clickPosition;


    /**
     * Starts the base adapter with null data; being protected, it can only be called from a
     * subclass or this package.
     */
    protected CreateTaskDetailPriceAdapter() {
        super(null);
    }


    private float getTextSizeSp() {
        return 15.0f;
    }


    private int[] getWeights() {
        // Only the first three columns carry weight, and applyCellStyle skips the zero-weight
        // ones.
        return new int[]{5, 16, 7, 0, 0, 0};

    }

    /**
     * Both header hooks are empty, so this adapter adds nothing to the header frame.
     */
    @Override
    public void initHeaderPart(FrameLayout llHeaderTemplate) {

    }

    @Override
    public void setHeaderPart(Tablizable model, FrameLayout llHeaderTemplate) {


    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        int p = holder.getLayoutPosition();

        // This is a colour resource id, not a colour, because applyCellStyle resolves it with
        // getResources().getColor; the highlight value from DataUtil is therefore used as a
        // resource id too.
        int bgId = p == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;
        LinearLayout ll1 = holder.getView(R.id.ll1);
        ll1.setMinimumHeight(DeviceUtil.dpToPx(20));
        switch (holder.getItemViewType()) {
            case 0:
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                View vLine = holder.getView(R.id.vLine);

                // Price unit row: unit name in the first column, price in the second, and the
                // third left blank.
                ProductionDanPriceUnit priceUnit = (ProductionDanPriceUnit) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                tv3.getPaint().setFakeBoldText(true);

                tv1.setText(priceUnit.dn);
                tv2.setText(priceUnit.price + "");
                tv3.setText("");


                // applyCellStyle also sets the weighted cells to 15sp, so it replaces the 13sp set
                // above for these three cells.
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights(), bgId, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up with indexOf rather than taken from the
                        // holder, so when the list holds equal entries the first match is
                        // selected.
                        setClickPosition(mData.indexOf(item));
                    }
                });
                break;
            case 1:
                TextView tv11 = holder.getView(R.id.tv1);
                TextView tv21 = holder.getView(R.id.tv2);
                TextView tv31 = holder.getView(R.id.tv3);
                TextView tv41 = holder.getView(R.id.tv4);
                TextView tv51 = holder.getView(R.id.tv5);
                TextView tv61 = holder.getView(R.id.tv6);
                View vLine1 = holder.getView(R.id.vLine);

                // Class-name row: first column blank, with the class name and its price in the
                // next two.
                ProductionDanPriceUnitClassName unitClassName = (ProductionDanPriceUnitClassName) item;
                tv11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv31.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv11.setGravity(Gravity.CENTER);
                tv21.setGravity(Gravity.CENTER);
                tv31.setGravity(Gravity.CENTER);

                tv11.setText("");
                tv21.setText(unitClassName.className);
                tv31.setText(unitClassName.price + "");

                tv11.getPaint().setFakeBoldText(true);
                tv21.getPaint().setFakeBoldText(true);
                tv31.getPaint().setFakeBoldText(true);

                applyCellStyle(new View[]{tv11, tv21, tv31, tv41, tv51, tv61}, getWeights(), bgId, R.color.bg_cash);
                setWeight(new View[]{tv11, tv21, tv31, tv41, tv51, tv61}, getWeights());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                        // The row is highlighted even when it has no children; only rows with a
                        // non-empty list expand or collapse.
                        if (DataUtil.isListEmpty(unitClassName.list)) return;
                        toggleExpanded(mData.indexOf(item), unitClassName.isExpanded());

                    }
                });
                break;
            case 2:
                TextView tv111 = holder.getView(R.id.tv1);
                TextView tv211 = holder.getView(R.id.tv2);
                TextView tv311 = holder.getView(R.id.tv3);
                TextView tv411 = holder.getView(R.id.tv4);
                TextView tv511 = holder.getView(R.id.tv5);
                TextView tv611 = holder.getView(R.id.tv6);
                View vLine11 = holder.getView(R.id.vLine);

                // Child rows use blue_light as their unselected fill, which sets them apart from
                // the white parent rows; selection still uses the shared highlight.
                int bgId1 = p == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.blue_light;
                ProductionDanPriceUnitListBean unitClassName1 = (ProductionDanPriceUnitListBean) item;
                tv111.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv211.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv311.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv111.setGravity(Gravity.CENTER);
                tv211.setGravity(Gravity.CENTER);
                tv311.setGravity(Gravity.CENTER);


                tv111.getPaint().setFakeBoldText(false);
                tv211.getPaint().setFakeBoldText(false);
                tv311.getPaint().setFakeBoldText(false);


                applyCellStyle(new View[]{tv111, tv211, tv311, tv411, tv511, tv611}, getWeights(), bgId1, R.color.bg_cash);
                setWeight(new View[]{tv111, tv211, tv311, tv411, tv511, tv611}, getWeights());

                tv111.setText("");
                tv211.setText(unitClassName1.n);
                tv311.setText(unitClassName1.p + "");

                // Clears the bordered background that applyCellStyle just set on the first column,
                // so that cell of a child row has neither fill nor border.
                tv111.setBackgroundDrawable(null);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                    }
                });
                break;
        }
    }


    //改变某一行的展开收缩
    public void toggleExpanded(int position, boolean expanded) {
        // The argument is the current state, so true collapses and false expands. expand and
        // collapse come from the base adapter and insert or remove the row's sub items after
        // position.
        if (expanded) {
            collapse(position);
        } else {
            expand(position);
        }
    }


    //给单元格设置背景色
    public void applyCellStyle(View[] tvs1, int[] weights, int bg, int borderColor) {

        // weights must be at least as long as tvs1. Columns with weight 0 get neither a background
        // nor a text-size change.
        for (int i = 0; i < tvs1.length; i++) {
            View tv = tvs1[i];
            if (weights[i] == 0) continue;
            // Both the fill and the border colour are resource ids, resolved through the
            // application context.
            tv.setBackground(ViewUtil.createStrokedDrawable(
                    ContextKeeper.getAppContext().getResources().getColor(bg), 1,
                    DeviceUtil.dpToPx(0),
                    ContextKeeper.getAppContext().getResources().getColor(borderColor)
            ));
            if (tv instanceof TextView) {
                ((TextView) tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp());

            }
        }
    }


    //给TextView列设置weight
    public void setWeight(View[] tvs, int[] weights) {
        // Every column is made visible, including those with weight 0. Cells with null layout
        // params keep their old weight, and the cast requires each cell's parent to be a
        // LinearLayout.
        for (int i = 0; i < tvs.length; i++) {
            View tv = tvs[i];
            int weight = weights[i];
            tv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            if (lp != null) {
                lp.weight = weight;
                tv.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void reset() {
        // -1 means no row is highlighted. No row is redrawn here, so the change shows on the next
        // bind.
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        // Example: moving from 3 to 5 redraws row 5 and then row 3. A -1 on either side skips that
        // redraw, and picking the same row redraws it twice.
        int p = this.clickPosition;
        this.clickPosition = clickPosition;
        if (clickPosition != -1) {
            notifyItemChanged(clickPosition);
        }
        if (p != -1) {
            notifyItemChanged(p);
        }
    }

}
