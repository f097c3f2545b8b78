/*
 * Sizes the table for FtlView. Each row's height is the tallest wrapped text among its
 * positive-weight cells, measured with StaticLayout at that cell's share of the width, and never
 * less than minRowHeightPx. computeCellRects stacks rows from the top and places cells left to
 * right with the same weight split. Cells with a null unit or non-positive weight get zero width
 * and do not count toward height.
 */
package com.synovex.table;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.List;

/**
 * {@link FtlView} 的布局计算工具：单元格矩形、行高与总高度。
 *
 * 说明：表格的列宽按照每列 `weight` 的比例进行分配；多行同样按权重分配宽度。
 * 如果所有列的 weight 小于等于 0，该行各列宽为 0。
 *
 */
public final class FtlViewHelper
{

    public static List<List<Rect>> computeCellRects(List<List<FlexTablizedLabelUnit>> units, int measuredW, int minRowHeightPx)
    {

        final java.util.List<java.util.List<android.graphics.Rect>> rects = new java.util.ArrayList<>();

        // Null units give an empty list.
        if (units == null) return rects;

        int y = 0; // 当前行的顶部 y 坐标
        for (int r = 0; r < units.size(); r++)
        {
            java.util.List<FlexTablizedLabelUnit> unitRow = units.get(r);
            // The row height uses the same weight/sum split as the widths below, so the text is
            // measured at the width it will be drawn in.
            int rowH = computeRowHeight((unitRow), measuredW, minRowHeightPx);  //当前行的行高
            float sumWeights = 0f;
            if (unitRow != null)
            {
                for (FlexTablizedLabelUnit u : unitRow)
                {
                    // Null cells add no weight but still get a zero-width rect below, so rect
                    // indices match unit indices.
                    if (u != null)
                        sumWeights += u.getWeight();
                }
            }

            java.util.List<android.graphics.Rect> rowRects = new java.util.ArrayList<>();
            int x = 0; // 当前列的左侧 x 坐标
            if (unitRow != null)
            {
                for (int c = 0; c < unitRow.size(); c++)
                {
                    FlexTablizedLabelUnit u = unitRow.get(c);
                    float weight = (u == null) ? 0f : u.getWeight();
                    int cellW = 0;
                    if (sumWeights <= 0 || weight <= 0)
                    {
                        cellW = 0;
                    }
                    else
                    {
                        // 按照权重比例分配列宽
                        cellW = (int) ((float) measuredW * (weight / sumWeights));
                    }
                    // Coordinates are relative to the view's top-left corner, and every cell in a
                    // row shares the row's full height.
                    android.graphics.Rect rect = new android.graphics.Rect(x, y, x + cellW, y + rowH);
                    rowRects.add(rect);
                    x += cellW; // 移动到下一列
                }
            }
            rects.add(rowRects);
            y += rowH; // 移动到下一行
        }
        return rects;
    }

    /**
     * 计算整個表格的高度；无数据时返回最小行高。
     */
    public static int computeTotalHeight(List<List<FlexTablizedLabelUnit>> units, int measuredW, int minRowHeightPx)
    {
        int measuredH = 0;
        if (units != null && !units.isEmpty())
        {
            for (int r = 0; r < units.size(); r++)
            {
                java.util.List<FlexTablizedLabelUnit> unitRow = units.get(r);
                int rowH = computeRowHeight((unitRow), measuredW, minRowHeightPx);
                // Example: with minimum 48 and two rows whose tallest texts measure 40 and 55, the
                // total is 48 + 55 = 103.
                measuredH += rowH;
            }
        }
        else
        {
            measuredH = minRowHeightPx;
        }

        return measuredH;
    }

    /**
     * 计算单行的行高：基于该行每列文本的高度，取最大值作为本行高度；
     * 宽度同样按 weight 在行内按比例分配，用于构建 StaticLayout 进行 measure。
     */
    public static int computeRowHeight(List<FlexTablizedLabelUnit> unitRow, int measuredW, int minRowHeightPx)
    {
        // Starting at the minimum keeps a row with empty or short text at minRowHeightPx.
        int rowH = minRowHeightPx; // 以最小行高为起始下限
        if (unitRow != null && !unitRow.isEmpty())
        {
            float sum = 0f;
            for (FlexTablizedLabelUnit u : unitRow)
            {
                if (u != null)
                    sum += u.getWeight();
            }
            if (sum <= 0)
            {
                // A row whose weights are all zero or negative, or all null, gets the minimum
                // height without measuring any text.
                return rowH; // 直接返回最小行高
            }
            else
            {
                // 遍历行内每列，计算列宽与所需高度（并取最大值作为行高）
                for (FlexTablizedLabelUnit u : unitRow)
                {
                    if (u == null) continue;
                    float weightcur = u.getWeight();
                    if (weightcur <= 0) continue;
                    // Same formula as computeCellRects, e.g. width 300 with weights 1 and 2
                    // measures the cells at 100 and 200.
                    int cellW = (int) ((float) measuredW * (weightcur / sum));
                    int h = measureTextHeight(u, cellW);
                    if (h > rowH) rowH = h;
                }
            }
        }
        return rowH;
    }

    /**
     * 测量单个单元在给定宽度下所需文本高度。
     */
    public static int measureTextHeight(FlexTablizedLabelUnit unit, int cellWidthPx)
    {

        // A non-positive width returns 0 before StaticLayout is built.
        if (unit == null || cellWidthPx <= 0) return 0;

        CharSequence cs = unit.getStyledText();
        if (cs == null || cs.length() == 0) return 0;

        // System display metrics are used, so textSize is treated as dp: 15 at density 2.0 becomes
        // 30 px.
        Resources res = Resources.getSystem();
        float dpValue = unit.getTextSize();
        float pxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, res.getDisplayMetrics());
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        tp.setTextSize(pxSize);

        // Fake bold widens glyphs, so it is set before measuring to match how bold cells wrap.
        tp.setFakeBoldText(unit.isBold());
        // A line spacing multiplier of 1.0, no extra spacing and includepad true mean the height
        // includes the font's top and bottom padding.
        android.text.StaticLayout sl = new android.text.StaticLayout(cs, tp, cellWidthPx, android.text.Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return sl.getHeight();
    }

}
