/*
 * Holds the data and style for one table cell and derives its displayed text. getStyledText picks
 * richText over text. When strikethrough or underline is set, it wraps that text in a
 * SpannableStringBuilder with spans over its whole length. FtlViewHelper reads the weight, text
 * size, bold flag and styled text to size cells.
 */
package com.synovex.table;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;

import java.util.UUID;

/**
 * 表格中的单元（列格）：包含文本、比例权重、字体/样式与可选富文本。
 * 行与列的关系：一行包含多个列。
 */

public final class FlexTablizedLabelUnit
{

    /**
     * Random value fixed once per instance at construction.
     */
    public final String uuid           = java.util.UUID.randomUUID().toString();


    public String text = "";
    /**
     * Relative share of the row width: weight 2 beside weight 1 gets two thirds, and a weight of 0
     * or less gets zero width.
     */
    public float weight = 1f;       //权重; 自动计算布局
    /**
     * FtlViewHelper.measureTextHeight converts this value as dp.
     */
    public float textSize = 15f;       // 文本字体大小

    public boolean bold = false;     // 是否粗体
    public int textColor = Color.BLACK; // TextView 文本颜色
    public int backgroundColor = Color.WHITE; // TextView 背景色
    public int mutedColor = Color.parseColor("#4E8DCC"); // 辅助文本颜色

    public boolean selected = false;   // 选中状态
    public boolean enabled = true;     // 是否可用

    public int gravity = Gravity.CENTER; // 文本对齐方式（Gravity 常量）

    public CharSequence richText = null; // 不为 null 时优先于 text 显示
    // 删除线与下划线：对 `text` 或 `richText` 应用 span
    public boolean strikethrough = false; // 是否显示删除线
    public boolean underline = false;     // 是否显示下划线
    public int maxLines = 0; //最多显示的文本行数

    /**
     * The only constructor is private, so instances cannot be created from outside this class.
     */
    private FlexTablizedLabelUnit()
    {
    }

    public float getWeight()
    {
        return this.weight;
    }

    public boolean isBold()
    {
        return this.bold;
    }

    /**
     * 返回样式化后的文本：根据 strikethrough/underline 在内部应用 span。
     */
    public CharSequence getStyledText()
    {
        CharSequence base = richText != null ? richText : text;
        // text is public and can be set to null; in that case "" is returned.
        if (base == null) return "";
        if (!strikethrough && !underline) return base;
        // Spans go on a new builder copied from base, leaving richText itself unchanged.
        SpannableStringBuilder ssb = new SpannableStringBuilder(base);
        if (strikethrough)
        {
            // SPAN_EXCLUSIVE_EXCLUSIVE over 0..length covers the whole current text.
            ssb.setSpan(new StrikethroughSpan(), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (underline)
        {
            ssb.setSpan(new UnderlineSpan(), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public float getTextSize()
    {
        return this.textSize;
    }
}
