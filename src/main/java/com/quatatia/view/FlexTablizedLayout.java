/*
 * Lays out a single table row. Each TextView in cells takes a share of the inner width in
 * proportion to the weight of the unit at the same index in units. onMeasure and onLayout repeat
 * the same weight sum and ratio, so both must see the same units and cells lists. cells is never
 * filled here, so callers must put one TextView in it for each unit, in the same order, before a
 * measure pass. The listener type and its setter keep no state.
 */
package com.quatatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatia.base.FlexTablizedLabelUnit;

import java.util.ArrayList;
import java.util.List;

public class FlexTablizedLayout extends ViewGroup {
    // Unit used to generate item's content ,count(number)==count of column of this layout
    public List<FlexTablizedLabelUnit> units;
    public interface OnCellClickListener {
    }

    // Content views of cells
    public final List<TextView> cells = new ArrayList<>();

    public FlexTablizedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexTablizedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
    }

    /**
     * The row always takes the full width it is offered, whatever the spec mode. Its height is the
     * tallest visible cell plus vertical padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        final int width = parentWidth - getPaddingLeft() - getPaddingRight();

        // With no units the row has no content height and collapses to just its top and bottom
        // padding. This branch never touches cells.
        if (this.units == null || this.units.isEmpty()) {
            setMeasuredDimension(parentWidth, getPaddingTop() + getPaddingBottom());
            return;
        }

        float totalWeight = 0;
        // Cells marked GONE still count toward the total, so their share of the width is left
        // empty rather than handed to the other cells.
        for (FlexTablizedLabelUnit unit : units) totalWeight += unit.weight;

        // If all weights are zero, give each cell the same width
        if (totalWeight <= 0) {
            totalWeight = units.size();
        }

        int maxHeight = 0;

        for (int i = 0, size = units.size(); i < size; i++) {
            FlexTablizedLabelUnit unit = units.get(i);
            // This throws if cells holds fewer views than units has entries.
            final TextView cell = cells.get(i);

            if (cell.getVisibility() == GONE) {
                continue;
            }

            final float weight = unit.weight;
            final float ratio = weight / totalWeight;

            // The width is cut to an int, so the pixels lost to rounding stay unused at the right
            // edge. For example, a width of 300 with weights 1 and 2 gives cells of 100 and 200,
            // but a width of 100 with three equal weights gives 33 each and leaves 1 pixel unused.
            final int childWidth = (int) (width * ratio);
            // Let each cell measure its own height (wrap_content) to get the maximum height of all cells
            final int wSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            // An UNSPECIFIED height lets text wrap onto as many lines as the fixed width needs.
            final int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            cell.measure(wSpec, hSpec);

            maxHeight = Math.max(maxHeight, cell.getMeasuredHeight());
        }

        // Child heights come from the loop above, so a cell that was never measured adds nothing.
        int measuredHeight = getPaddingTop() + maxHeight + getPaddingBottom();

        // Set its own size
        setMeasuredDimension(parentWidth, measuredHeight);
    }

    /**
     * Places the visible cells left to right from the left padding. Each cell gets the width
     * computed the same way as in onMeasure and the full inner height, so shorter cells are
     * stretched to the height of the row.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.units == null || this.units.isEmpty()) return;


        // The width comes from getWidth() rather than from l and r. It is the same inner width
        // that onMeasure used, as long as the parent kept the measured width.
        final int layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        final int left = getPaddingLeft();
        int nowLeft = left;
        final int top = getPaddingTop();

        final int layoutHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        float totalWeight = 0;
        for (FlexTablizedLabelUnit unit : units) totalWeight += unit.weight;
        if (totalWeight <= 0) totalWeight = units.size();


        for (int i = 0, size = units.size(); i < size; i++) {
            FlexTablizedLabelUnit unit = units.get(i);
            final TextView cell = cells.get(i);
            if (cell.getVisibility() == GONE) {
                continue;
            }

            final float weight = unit.weight;
            final float ratio = weight / totalWeight;


            final int cellWidth = (int) (layoutWidth * ratio);

            // nowLeft moves on only for visible cells, so a GONE cell does not leave a gap in the
            // positions of the cells after it.
            cell.layout(nowLeft, top, nowLeft + cellWidth, top + layoutHeight);
            nowLeft += cellWidth;
        }
    }
}
