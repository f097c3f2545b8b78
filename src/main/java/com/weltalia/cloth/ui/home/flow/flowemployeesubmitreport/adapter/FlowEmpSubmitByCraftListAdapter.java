/*
 * Binds craft groups, their detail rows and a summary row into rows of six text cells, of which
 * only the first two get weight and styling. convert picks the row kind from the view type, sets
 * text, size and boldness, then applies styleCells and setWeight with that kind's weight table.
 * Tapping a group row expands or collapses it by finding its index in the adapter's data. A
 * separate header is inflated by initHeaderPart and filled by setHeaderPart.
 */
package com.weltalia.cloth.ui.home.flow.flowemployeesubmitreport.adapter;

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
import com.weltalia.cloth.entity.PageLizeDataWithSumInfo;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByCraft;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByCraftDetail;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class FlowEmpSubmitByCraftListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Wraps the first FrameLayout given to setHeaderPart and is reused afterwards, so later calls
     * with another layout still update the first one.
     */
    public BaseViewHolder headerHolder;
    public OnParamSet paramSetter;
    public String headerText;
    /**
     * Text size in sp that styleCells applies to every weighted text cell and that detail rows
     * use.
     */
    private float getTextSize() {
        return 15;
    }
    /**
     * One weight per cell tv1 to tv6: detail rows split the first two cells evenly, and zero marks
     * cells styleCells leaves alone.
     */
    private int[] detailWeights(){
        return new int[]{1,1,0,0,0,0};
    }
    /**
     * Group, summary and header rows give tv1 twice tv2's width, 2 of 3 parts against 1 of 3.
     */
    private int[] noWeights(){
        return new int[]{2,1,0,0,0,0};
    }

    public FlowEmpSubmitByCraftListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 3 (summary) and 1 (detail) share a layout; type 0 (group) uses the layout that
        // initHeaderPart also inflates.
        addItemType(0, R.layout.item_cash_super_simply_min30);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }


    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        if (frameLayout == null) return;
        LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_cash_super_simply_min30, frameLayout);
    }
    /**
     * Callers pass the item's current expanded state, so true collapses the row and false expands
     * it.
     */
    public void toggleItem(int position, boolean toExpanded) {
        if (toExpanded) {
            collapse(position);
        } else {
            expand(position);
        }
    }
    public void setParamSetter(OnParamSet paramSetter) {
        this.paramSetter = paramSetter;
    }

    /**
     * Only cells with a non-zero weight get a new background built from the two resolved colours
     * and the getTextSize() size; weights needs at least as many entries as cells.
     */
    public void styleCells(View[] cells, int[] weights, int borderColorId, int textColorId) {
        for (int i = 0; i < cells.length; i++) {
            View cell =cells[i];
            int weight = weights[i];
            if (weight != 0) {
                cell.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(borderColorId), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(textColorId)));
                if (cell instanceof TextView) {
                    ((TextView) cell).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }

    @Override
    public void setHeaderPart(Tablizable item, FrameLayout frameLayout) {
        // With a null item, tv1 and tv2 keep whatever they showed before, while tv3 is always
        // cleared.
        if (frameLayout == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(frameLayout);
        }
        TextView tv1        = headerHolder.getView(R.id.tv1);
        TextView tv2        = headerHolder.getView(R.id.tv2);
        TextView tv3        = headerHolder.getView(R.id.tv3);
        TextView tv4        = headerHolder.getView(R.id.tv4);
        TextView tv5        = headerHolder.getView(R.id.tv5);
        TextView tv6        = headerHolder.getView(R.id.tv6);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setText("");

        if (item != null) {
            tv1.setText(item.getColumn1());
            tv2.setText(item.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // Same layout and same 2:1 weights as group rows, so header and group columns get equal
        // widths.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, noWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
    public void setHeaderText(String text) {
        this.headerText = text;
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int position = helper.getLayoutPosition(); // 获取元素位置（从0开始）
        TextView tv1        = helper.getView(R.id.tv1);
        TextView tv2        = helper.getView(R.id.tv2);
        TextView tv3        = helper.getView(R.id.tv3);
        TextView tv4        = helper.getView(R.id.tv4);
        TextView tv5        = helper.getView(R.id.tv5);
        TextView tv6        = helper.getView(R.id.tv6);
        View     line       = helper.getView(R.id.vLine);

         // Each case casts item to the class for its view type, so an item whose type does not
         // match its class throws ClassCastException.
         switch (helper.getItemViewType()) {
            case 0:
                EmpSubmitByCraft craft = (EmpSubmitByCraft) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                 tv1.setText(craft.fullCraftDescSpan());
                 tv2.setText(craft.getColumn2());
                tv3.setText("");
                // Both tv1 and tv2 are weighted, so styleCells sets them to 15sp, replacing the
                // 13sp set above.
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, noWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, noWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is looked up at tap time, so it still matches after other
                        // groups expand or collapse and shift rows; if craft is not in the list,
                        // indexOf gives -1.
                        toggleItem(dataOf(FlowEmpSubmitByCraftListAdapter.this).indexOf(craft), craft.isExpanded());
                    }
                });
                break;
            case 3:
                PageLizeDataWithSumInfo sumInfo = (PageLizeDataWithSumInfo) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                // tv1 shows a span built from totalRows and tv2 shows totalAmount as formatted by
                // DataUtil.
                tv1.setText(sumInfo.toOrderQtySpan(sumInfo.totalRows));
                tv2.setText(DataUtil.formatDoubleNoTrailingZeros(sumInfo.totalAmount));
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, noWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, noWeights());
                // Set after styleCells, which would otherwise leave tv2 at 15sp, so the summary
                // total ends at 16sp and not bold.
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv2.getPaint().setFakeBoldText(false);
                break;
            case 1:
                EmpSubmitByCraftDetail detail = (EmpSubmitByCraftDetail) item;
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                {
                    tv1.setText(detail.column1Span());
                    tv2.setText(detail.getColumn2());
                }
                {
                    final boolean bold = detail.isHeader();
                    tv1.getPaint().setFakeBoldText(bold);
                    tv2.getPaint().setFakeBoldText(bold);
                }
                // Header detail rows are bold with a white border; ordinary detail rows get a
                // light gray one.
                int resBorder = detail.isHeader() ? R.color.white : R.color.super_light_gray;
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, detailWeights(), resBorder, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, detailWeights());
                break;
        }
    }
    /**
     * Makes all six cells visible, including zero-weight ones, and writes each weight into its
     * LinearLayout params; a cell with no params keeps its old weight, and the cast requires a
     * LinearLayout parent.
     */
    public void setWeight(View[] cells, int[] weights) {
        for (int i = 0; i < cells.length; i++) {
            View cell =cells[i];
            int weight = weights[i];
            cell.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
            if (params != null) {
                params.weight = weight;
                cell.setLayoutParams(params);
            }
        }
    }

    /**
     * Gives the click listener in convert access to the adapter's protected mData list.
     */
    public static List dataOf(FlowEmpSubmitByCraftListAdapter adapter) {
        return adapter.mData;
    }
}
