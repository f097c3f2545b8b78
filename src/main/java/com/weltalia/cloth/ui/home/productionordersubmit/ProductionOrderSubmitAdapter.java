/*
 * Binds rows of a multi-type list into six text columns, and the public mode field picks which
 * columns carry data. Type-1 rows are a header filled from the RowEntity column getters. Type-2
 * rows must be EmployeesBean and show employee fields, and type-3 rows must be EmpManage and show
 * only a department name. In each mode every row type passes the same int array to
 * DrawableUtils.styleViewsBold, so header, employee and department cells line up.
 */
package com.weltalia.cloth.ui.home.productionordersubmit;

import app.common.ColorRes;
import app.common.DrawableUtils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.emp.EmpManage;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.nzkapp.cloth.R;

import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import app.adapter.RowEntity;

public class ProductionOrderSubmitAdapter extends BaseMultiItemQuickAdapter<RowEntity, BaseViewHolder> {

    /**
     * Starts with no data list and registers no item types itself, so each layout must be added
     * with addItemType before rows of that type can be bound.
     */
    protected ProductionOrderSubmitAdapter() {
        super(null);
    }

    /**
     * Read on every bind, so changing it only affects rows bound afterwards. Any other value
     * leaves cells unstyled, and only department rows still get their text set and cleared.
     */
    public int mode = 0;//显示模式，取值0、1、2，决定各列显示的内容

    @Override
    public void convert(@NonNull BaseViewHolder holder, RowEntity item) {
        int itemViewType = holder.getItemViewType();//它的本质上就是调用addItemType(int type, @LayoutRes int layoutResId)时输入的type
        int bgColor = itemViewType == 3 ? R.color.se_graylight : R.color.se_bai;//类型3使用浅灰背景
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        TextView tv4 = holder.getView(R.id.tv4);
        TextView tv5 = holder.getView(R.id.tv5);
        TextView tv6 = holder.getView(R.id.tv6);
        holder.getView(R.id.vLine);
        if (itemViewType == 1) {
            if (mode == 0) {
                tv1.setText(item.getColumn1());
                tv2.setText(item.getColumn2());
                tv3.setText(item.getColumn3());
                tv1.setTextColor(ColorRes.seWhite);
                tv2.setTextColor(ColorRes.seWhite);
                tv3.setTextColor(ColorRes.seWhite);
                // The array {2,3,1,0,0,0} is reused by mode-0 employee and department rows, so
                // changing it here alone would misalign the columns.
                DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 3, 1, 0, 0, 0}, R.color.se_blue, R.color.bg_cash, 16, true);
            } else if (mode == 1) {
                tv1.setText(item.getColumn1());
                tv2.setText(item.getColumn2());
                tv4.setText(item.getColumn4());
                // This fixed header label sits over column 5, where employee rows show the settle
                // flag as yes or no.
                tv5.setText("结算");
                DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 3, 0, 1, 1, 0}, R.color.se_blue, R.color.bg_cash, 16, false);
            } else if (mode == 2) {
                tv1.setText(item.getColumn1());
                tv2.setText(item.getColumn2());
                tv3.setText(item.getColumn3());
                DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 3, 3, 0, 0, 0}, R.color.se_blue, R.color.bg_cash, 16, false);
            }
        } else if (itemViewType == 2) {
            // Type-2 rows of any other class are skipped entirely and keep whatever text the
            // recycled holder last showed.
            if (item instanceof EmployeesBean) {
                EmployeesBean employeesBean = (EmployeesBean) item;
                if (mode == 0) {
                    tv1.setText(employeesBean.name);
                    tv2.setText(employeesBean.mobile);
                    // Concatenation turns duty into text before setText, and canLogin below is
                    // handled the same way.
                    tv3.setText(employeesBean.duty + "");
                    DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 3, 1, 0, 0, 0}, R.color.se_bai, R.color.bg_cash, 16, false);
                } else if (mode == 1) {
                    tv1.setText(employeesBean.name);
                    tv2.setText(employeesBean.mobile);
                    tv4.setText(employeesBean.canLogin + "");
                    tv5.setText(employeesBean.isSettle ? "是" : "否");
                    DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 3, 0, 1, 1, 0}, R.color.se_bai, R.color.bg_cash, 16, false);
                } else if (mode == 2) {
                    tv1.setText(employeesBean.name);
                    tv2.setText(employeesBean.mobile);
                    tv3.setText(employeesBean.registerTime);
                    DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 3, 3, 0, 0, 0}, R.color.se_bai, R.color.bg_cash, 16, false);
                }
            }
        } else if (itemViewType == 3 && item instanceof EmpManage) {
            tv1.setText(((EmpManage) item).deptName);
            // Columns 2 to 5 are blanked because the holder may have been recycled from a header
            // or employee row.
            tv2.setText("");
            tv3.setText("");
            tv4.setText("");
            tv5.setText("");
            if (mode == 0) {
                DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 3, 1, 0, 0, 0}, bgColor, R.color.bg_cash, 16, false);
            } else if (mode == 1) {
                DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 3, 0, 1, 1, 0}, bgColor, R.color.bg_cash, 16, false);
            } else if (mode == 2) {
                DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 3, 3, 0, 0, 0}, bgColor, R.color.bg_cash, 16, false);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers view type 3, the department row type, with the pinned-section library's
        // full-span helper for this adapter.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 3);
    }
}
