/*
 * Base list adapter for rows with a fixed cell layout: a check box, six text cells, a frame, a top
 * bar and a divider, all looked up by id in each row. For each bound item it calls convert,
 * applies the divider and single-cell switches, runs preBindCells, optionally styles the cells as
 * a table from titles, columnIndexes and weights, then calls bindCells and the two extra-layout
 * hooks. Subclasses change behaviour by overriding the boolean switches and hooks, and must supply
 * a background for each cell.
 */
package com.quatatia.base.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nzkapp.cloth.R;
import com.quatatia.base.BasePositionQuickAdapter;
import com.quatatia.view.UnClickCheckBox;

@Deprecated
public abstract class BaseFixedTitleHeadAdapter<T> extends BasePositionQuickAdapter<T> {

    /**
     * Table styling is applied only when this is non-null; without columnIndexes its length
     * decides how many leading cells are styled and which trailing cells are hidden.
     */
    public String[] titles;
    /**
     * One-based cell numbers to show, in order; each must be 1 to 6 because it indexes the
     * six-cell array after subtracting one.
     */
    public int[] columnIndexes;

    /**
     * Layout weights indexed by zero-based cell position, not by position in columnIndexes, so it
     * needs an entry for every cell that can be shown.
     */
    public int[] weights;

    @Override
    public void convert(BaseViewHolder helper, T data) {

    }

    public boolean isShowLine() {
        return false;
    }

    /**
     * Order matters: convert runs first, preBindCells runs before table styling, and bindCells
     * plus the extra-layout hooks run last so they can override what the table step set.
     */
    @Override
    public void convertPosition(int positionreal, BaseViewHolder helper, T itemNow) {
        // 如存在位置变动，可重写此方法
        convert(helper, itemNow);
        // 公共部分------
        UnClickCheckBox unUcb = helper.getView(R.id.ucb);
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        FrameLayout frameLayout = helper.getView(R.id.fl);
        LinearLayout llTop = helper.getView(R.id.llTop); // 上面
        View line = helper.getView(R.id.vLine); // 横线
        if (isShowLine())
            line.setVisibility(View.VISIBLE);
        // 选择显示选项
        if (isShowOneItem()) {
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tv5.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);
        }
        // 推定义判断---------
        preBindCells(itemNow, tv1, tv2, tv3, tv4, tv5, tv6, line, helper.getConvertView(),
                unUcb, positionreal);

        if (isTableLize() && titles != null) {
            View[] views = {tv1, tv2, tv3, tv4, tv5, tv6};
            // 部分显示
            if (columnIndexes != null) {
                // Partial mode starts by hiding all six cells, then shows only the listed ones.
                for (int i = 0; i < 6; i++) {
                    views[i].setVisibility(View.GONE);
                }

                for (int i = 0; i < columnIndexes.length; i++) {
                    // Example: columnIndexes {2, 5} shows tv2 then tv5; tv2 gets
                    // getItemBackground(item, 0) but weights[1], and tv5 gets background index 1
                    // and weights[4].
                    int index = columnIndexes[i] - 1;
                    // 设置背景
                    Drawable bg = getItemBackground(itemNow, i);
                    View vTemp = views[index];
                    vTemp.setBackground(bg);
                    // Every entry of the array is a TextView, so each shown cell is set to 17sp
                    // text.
                    if (vTemp instanceof TextView) {
                        ((TextView) vTemp).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    }
                    views[index].setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) views[index].getLayoutParams();
                    // The cast requires the cells to sit in a LinearLayout; a cell with no params
                    // keeps its layout weight.
                    if (lp != null) {
                        lp.weight = weights[index];
                        views[index].setLayoutParams(lp);
                    }
                }

            } else {

                // Full mode styles the first titles.length cells with a background and 17sp text
                // and hides the rest; for example, four titles hide tv5 and tv6.
                for (int i = 0; i < 6; i++) {
                    View vTemp = views[i];
                    if (i < titles.length) {
                        // 设置背景
                        Drawable bg = getItemBackground(itemNow, i);
                        vTemp.setBackground(bg);
                        if (vTemp instanceof TextView) {
                            ((TextView) vTemp).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        }
                    } else {
                        vTemp.setVisibility(View.GONE);
                    }
                }
            }
        }


        // bindCells runs after table styling, so the values and visibility a subclass sets here
        // take effect over it.
        bindCells(itemNow, tv1, tv2, tv3, tv4, tv5, tv6, line, helper.getConvertView(), unUcb,
                positionreal);


        bindExtraLayout(itemNow, frameLayout, helper.getConvertView(), llTop, unUcb);
        // Of the two extra-layout hooks, only this one receives the row's data position.
        bindExtraLayoutAt(itemNow, frameLayout, helper.getConvertView(), llTop, unUcb, positionreal);

    }


    /**
     * 推定义判断
     */
    public void preBindCells(T itemNow, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
                             TextView tv5, TextView tv6, View line, View convertView, UnClickCheckBox unUcb,
                             int positionreal) {
    }

    /**
     * 推定义bind
     */
    public void bindCells(T itemNow, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
                          TextView tv5, TextView tv6, View line, View convertView, UnClickCheckBox unUcb,
                          int positionreal) {
    }

    public boolean isShowOneItem() {
        return false;
    }

    public void bindExtraLayout(T itemNow, FrameLayout fl, View convertView, LinearLayout llTop, UnClickCheckBox unUcb) {

    }

    public void bindExtraLayoutAt(T itemNow, FrameLayout fl, View convertView, LinearLayout llTop, UnClickCheckBox unUcb
            , int position) {

    }

    public boolean isTableLize() {
        return false;
    }

    /**
     * Called once for each styled cell in table mode, with the cell's ordinal among the shown
     * cells; it is not called when table mode is off.
     */
    public abstract Drawable getItemBackground(T itemNow, int currentIndex);

}
