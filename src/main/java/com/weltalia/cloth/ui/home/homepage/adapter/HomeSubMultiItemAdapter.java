/*
 * Renders Tablizable rows as three-column rows in one six-cell layout, and both binders hide tv4
 * to tv6. View type 2 rows get a light gray cell background, 15sp black text, a 35dp minimum
 * height and a click that expands or collapses the entity when it is an AbstractExpandableItem.
 * View type 6 rows get black, vertically centered text on a white background. Both binders end in
 * setWeight, which gives the three cells equal widths. The attach hooks pass view type 3 to
 * FullSpanUtil.
 */
package com.weltalia.cloth.ui.home.homepage.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class HomeSubMultiItemAdapter extends BaseMultiItemQuickAdapter<Tablizable, BaseViewHolder> {

    public HomeSubMultiItemAdapter(List<Tablizable> data) {
        super(data);
        // Types 2 and 6 use the same layout; only the view type the holder was created for tells
        // convert which binder to run.
        addItemType(2, R.layout.item_wrap_nopadding_simple_6);

        addItemType(6, R.layout.item_wrap_nopadding_simple_6);
    }
    /**
     * Collapses the item at data index i when isSubItem is true and expands it otherwise; the
     * click handler passes the entity's current isExpanded(), so each click flips the state.
     */
    public void toggleItem(@NonNull int i, boolean isSubItem) {
        if (isSubItem) {
            collapse(i);
        } else {
            expand(i);
        }
    }

    @Override
    public void convert(final @NonNull BaseViewHolder helper
            , final Tablizable entity) {
        int white = ContextKeeper.getAppContext().getResources().getColor(R.color.se_bai);
        final int pos = helper.getLayoutPosition();

        switch (helper.getItemViewType()) {
            case 2:
                int lightGray = ContextKeeper.getAppContext().getResources().getColor(R.color.super_light_gray);
                bindColumns(helper, entity, lightGray);
                LinearLayout llTop = helper.getView(R.id.llTop);
                llTop.setMinimumHeight(DeviceUtil.dpToPx(35.0F));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity instanceof AbstractExpandableItem) {
                            AbstractExpandableItem item = (AbstractExpandableItem) entity;
                            // The index is looked up at click time rather than taken from the
                            // bound position, so rows added or removed above by earlier expands
                            // don't leave it stale; indexOf matches by equals and returns the
                            // first hit.
                            int indexOf = dataOf(HomeSubMultiItemAdapter.this).indexOf(entity);
                            toggleItem(indexOf, item.isExpanded());
                        }
                    }
                });
                break;
            case 6: {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                tv4.setVisibility(View.GONE);
                tv5.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
                bindSixColumns(entity, tv1, tv2, tv3, tv4, tv5, tv6);
            }
            break;
        }
    }

    /**
     * Fills tv1 to tv3 from the entity's three columns, each on its own new solid drawable of the
     * given color, with 15sp black text, and shows only those three cells.
     */
    public void bindColumns(@NonNull BaseViewHolder helper, Tablizable entity, int color) {
        helper.setText(R.id.tv1, entity.getColumn1());
        helper.setText(R.id.tv2, entity.getColumn2());
        helper.setText(R.id.tv3, entity.getColumn3());

        helper.getView(R.id.tv1).setBackgroundDrawable(ViewUtil.createSolidDrawable(color));
        helper.getView(R.id.tv2).setBackgroundDrawable(ViewUtil.createSolidDrawable(color));
        helper.getView(R.id.tv3).setBackgroundDrawable(ViewUtil.createSolidDrawable(color));

        helper.getView(R.id.tv1).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv2).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv3).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv4).setVisibility(View.GONE);
        helper.getView(R.id.tv5).setVisibility(View.GONE);
        helper.getView(R.id.tv6).setVisibility(View.GONE);

        ((TextView) helper.getView(R.id.tv1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ((TextView) helper.getView(R.id.tv2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ((TextView) helper.getView(R.id.tv3)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int black = CC.black;
        helper.setTextColor(R.id.tv1, black);
        helper.setTextColor(R.id.tv2, black);
        helper.setTextColor(R.id.tv3, black);

        // Equal weights of 1 give each of the three visible cells a third of the row's spare
        // width.
        setWeight(new View[]{helper.getView(R.id.tv1), helper.getView(R.id.tv2), helper.getView(R.id.tv3)}, new int[]{1, 1, 1});

    }

    /**
     * Static accessor for the protected mData list, used by the anonymous click listener; it
     * returns the adapter's own list reference.
     */
    public static List dataOf(HomeSubMultiItemAdapter homeSubMultiItemAdapter) {
        return homeSubMultiItemAdapter.mData;
    }


    public void bindSixColumns(Tablizable entity, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6) {
        tv1.setText(entity.getColumn1());
        tv2.setText(entity.getColumn2());
        tv3.setText(entity.getColumn3());

        tv1.setGravity(Gravity.CENTER_VERTICAL);
        tv2.setGravity(Gravity.CENTER_VERTICAL);
        tv3.setGravity(Gravity.CENTER_VERTICAL);

        tv1.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
        tv2.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));
        tv3.setTextColor(ContextKeeper.getAppContext().getResources().getColor(R.color.black));

        // White backgrounds are set only when tv1 has none, so a recycled type 6 row keeps the
        // drawables from its first bind; the check on tv1 alone decides for all three cells.
        if (tv1.getBackground() == null) {
            tv1.setBackground(ViewUtil.createWhiteDrawable());
            tv2.setBackground(ViewUtil.createWhiteDrawable());
            tv3.setBackground(ViewUtil.createWhiteDrawable());
        }

        setWeight(new View[]{tv1, tv2, tv3}, new int[]{1, 1, 1});

        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.VISIBLE);
        tv3.setVisibility(View.VISIBLE);
        tv4.setVisibility(View.GONE);
        tv5.setVisibility(View.GONE);
        tv6.setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // FullSpanUtil makes items of view type 3 span the full row in a grid layout; the
        // staggered-grid case is handled per holder in onViewAttachedToWindow below.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 3);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 3);
    }

    /**
     * Views and weights are paired by index, so weights must be at least as long as tvs. Each view
     * is made visible, and its weight is set only when it has layout params, which must be
     * LinearLayout.LayoutParams or the cast throws.
     */
    public void setWeight(View[] tvs, int[] weights) {
        for (int i = 0; i < tvs.length; i++) {
            View tv = tvs[i];
            int weight = weights[i];
            tv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                tv.setLayoutParams(layoutParams);
            }
        }
    }
}
