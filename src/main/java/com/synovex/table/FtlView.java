/*
 * Places TextView children in a grid built from rows of FlexTablizedLabelUnit. onMeasure asks
 * FtlViewHelper for cell rectangles and total height whenever the width or the units list changes.
 * It caches them together with the width and list they were built for. onLayout then walks the
 * rects in row-major order and lays out child i in the i-th rect, so children are matched to cells
 * only by index.
 */
package com.synovex.table;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义简单表格布局视图（支持权重分配列、基于文本的行高调整）。
 * 可在布局中放置 {@code <com.synovex.table.FtlView ... />}。
 *
 * 说明：表格的列宽按照每列 `weight` 的比例进行分配；多行同样按权重分配宽度。
 * 如果所有列的 weight 小于等于 0，该行各列宽为 0。
 *
 */
public class FtlView extends ViewGroup
{

    public final List<TextView> labels = new ArrayList<>();

    /**
     * 原始单元数据由外部传入的二维列表。
     */
    public List<List<FlexTablizedLabelUnit>> units = null;

    /**
     * 缓存的单元格 Rect 列表（与 units 一一对应）。
     */
    public java.util.List<java.util.List<android.graphics.Rect>> cellRects = new ArrayList<>();

    /**
     * 上次布局时的宽度，用于判断宽度是否变化以决定是否需要重新计算 cellRects。
     */
    public int layoutWidth = 0;

    /**
     * Compared by reference: assigning a new list triggers recomputation, but editing the same
     * list in place does not.
     */
    public List<List<FlexTablizedLabelUnit>> layoutUnits = null; // 上次计算 cellRects 时使用的 units

    public int minRowHeightPx = 0; // 最小行高（px），作为下限参与计算

    public boolean autoRelayoutOnBoundsChange = true; // 是否在宽度变化时自动计算 cellRects（测量时）

    /**
     * Updated only when the rects are rebuilt in onMeasure.
     */
    public int realHeight = 0; //此值为measure进行测量以后的总高度

    public int getRealHeight()
    {
        return realHeight;
    }

    public FtlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 调整子视图的最终位置：根据缓存的 cellRects 将子 View 按绝对坐标放置。
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int childIndex = 0; //当前单元格对应的子 View 索引
        for (java.util.List<android.graphics.Rect> rowRects : cellRects)
        {
            for (android.graphics.Rect cell : rowRects)
            {
                // getChildAt returns null past the child count, so surplus cells are skipped, and
                // children beyond the cell count are not laid out.
                View child = getChildAt(childIndex);

                if (child != null)
                    child.layout(cell.left, cell.top, cell.right, cell.bottom);
                childIndex++;
            }
        }
    }

    /**
     * 自定义测量逻辑：
     * - 宽度由父布局决定；
     * - 高度由各行文本测出的高度与最小行高取最大值累加得到；
     * - 在测量时同步计算每列的矩形。
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int parentW = MeasureSpec.getSize(widthMeasureSpec);
        // When the spec size is 0, e.g. an unspecified width, the width from the last layout is
        // reused.
        final int measuredW = (parentW > 0) ? parentW : layoutWidth;
        // Rects are rebuilt when the width changes or the units are replaced.
        if (autoRelayoutOnBoundsChange && units != null && measuredW > 0 && (measuredW != layoutWidth || units != layoutUnits))
        {
            layoutWidth = measuredW;
            layoutUnits = units;
            cellRects = FtlViewHelper.computeCellRects(units, measuredW, minRowHeightPx);

            realHeight = FtlViewHelper.computeTotalHeight(units,measuredW,minRowHeightPx);
        }
        int measuredH = 0;
        if (units != null && !units.isEmpty())
        {
            // Height is recomputed on every measure at layoutWidth, the width the rects were built
            // for, so it agrees with them even when the rebuild above is skipped. Null or empty
            // units give height 0.
            measuredH = FtlViewHelper.computeTotalHeight(units,layoutWidth,minRowHeightPx);
        }
        int finalW = Math.max(measuredW, 0);
        int finalH = measuredH;
        // Width is resolved against the spec, while the computed height is used as is, regardless
        // of the height spec.
        setMeasuredDimension(resolveSize(finalW, widthMeasureSpec), finalH);
    }

    /**
     * 是否在宽度变化时自动计算单元矩形（默认 true）。
     */
    public void setAutoRelayoutOnBoundsChange(boolean autoRelayout)
    {
        // When false, onMeasure keeps the old rects after a change of width or units.
        this.autoRelayoutOnBoundsChange = autoRelayout;
    }

}
