/*
 * Adapter that draws inventory detail rows as a three-column table with a header managed apart
 * from the rows. initHeaderPart inflates the header layout into the given frame, and setHeaderPart
 * then fills it from a Tablizable row through one cached view holder. Each row of item type 1 is
 * an InventoryDetailModel. Its three columns are shown centered and tinted by its isOptOut and
 * isOptTransfer flags. They are laid out with the weights 1,1,1,0,0,0, so only the first three of
 * the six cells share the width. headerText, set through setHeaderText, decides whether the
 * caption line above the columns appears.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.adapter;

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
import com.weltalia.cloth.entity.inventory.InventoryDetailModel;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class InventoryDetailListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    public BaseViewHolder headerHolder;
    public String headerText;

    public InventoryDetailListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 1 is registered, and convert draws nothing for other types, so items must
        // report type 1 to show.
        this.addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        // A null frame is ignored and no header is inflated.
        if (headerLayout == null) return;
        LayoutInflater inflater = LayoutInflater.from(headerLayout.getContext());
        inflater.inflate(R.layout.item_inventory_header_nobtn, headerLayout);
    }

    // 头部的设置
    @Override
    public void setHeaderPart(Tablizable data, FrameLayout headerLayout) {
        if (headerLayout == null) return;
        // The holder is created once and cached, so it stays bound to the first frame passed in;
        // later calls with another frame still update the first one's views.
        if (headerHolder == null) headerHolder = new BaseViewHolder(headerLayout);
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        final TextView tv4 = headerHolder.getView(R.id.tv4);
        final TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setGravity(Gravity.CENTER);

        // With null data the three header cells keep whatever text they already had.
        if (data != null) {
            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
            tv3.setText(data.getColumn3());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);
        // A null or empty headerText hides the caption entirely.
        if (TextUtils.isEmpty(this.headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(this.headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // getHeaderStyles holds the same 1,1,1,0,0,0 values as getColumnWeights, so the header is
        // styled to match the row columns.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderStyles());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String text) {
        this.headerText = text;
    }

    /**
     * Makes every view visible and sets its LinearLayout weight from the entry at the same index.
     * values must be at least as long as views, and each view must sit in a LinearLayout for the
     * cast to work. A weight of 0 gives that view no share of the spare width, and views without
     * layout params are left as they are.
     */
    public void setWeight(View[] views, int[] values) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = values[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (lp != null) {
                lp.weight = weight;
                view.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        int type = baseViewHolder.getItemViewType();
        if (type == 1) {
            TextView tv1 = baseViewHolder.getView(R.id.tv1);
            TextView tv2 = baseViewHolder.getView(R.id.tv2);
            TextView tv3 = baseViewHolder.getView(R.id.tv3);
            TextView tv4 = baseViewHolder.getView(R.id.tv4);
            TextView tv5 = baseViewHolder.getView(R.id.tv5);
            TextView tv6 = baseViewHolder.getView(R.id.tv6);
            baseViewHolder.getView(R.id.vLine);

            // The cast requires every type-1 item to be an InventoryDetailModel.
            InventoryDetailModel data = (InventoryDetailModel) multiItemEntity;

            tv1.setGravity(Gravity.CENTER);
            tv2.setGravity(Gravity.CENTER);
            tv3.setGravity(Gravity.CENTER);

            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCellTextSize());
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCellTextSize());
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCellTextSize());

            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
            tv3.setText(data.getColumn3());

            // isOptOut is checked first, so a row with both flags set gets bg_cash_light; a row
            // with neither flag stays white.
            final int resId = data.isOptOut() ? R.color.bg_cash_light : (data.isOptTransfer() ? R.color.bg_green_light : R.color.bg_white);
            // The column weights also serve as on/off modes here, so only the first three cells
            // get the stroked background.
            applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights(), resId, R.color.bg_cash);
            setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights());
        }
    }

    private int[] getColumnWeights() {
        return new int[]{1, 1, 1, 0, 0, 0};
    }

    private int[] getHeaderStyles() {
        return new int[]{1, 1, 1, 0, 0, 0};
    }

    /**
     * Row text size in sp, applied in convert and again by applyCellStyle.
     */
    private float getCellTextSize() {
        return 15;
    }

    /**
     * For each view whose mode is non-zero, replaces its background with a drawable from
     * ViewUtil.createStrokedDrawable, built from the fill and border colour resources resolved
     * through the application context, and resets its text size. Views with mode 0 are left
     * untouched, and modes must be at least as long as views.
     */
    public void applyCellStyle(View[] views, int[] modes, int bg_color, int border_color) {
        for (int i = 0; i < views.length; i++) {
            View tv = views[i];
            if (modes[i] != 0) {
                tv.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bg_color), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(border_color)));
                if (tv instanceof TextView)
                    ((TextView) tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, getCellTextSize());
            }
        }
    }
}
