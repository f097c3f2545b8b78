/*
 * Describes one piece of styled text: its text and background colours, size, bold flag and a start
 * and end index. Colours can be given as names or as int values, and the getters use a non-empty
 * name over the int field each time they are called. The static factories choose which form gets
 * filled, and emphasize and setTextSize return the same unit so calls can be chained.
 */
package com.weltalia.cloth.util.spanutil;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.weltalia.cloth.util.ContextKeeper;

/**
 * 已过期。
 */
@Deprecated
public class ColorTextUnit {

    public int backgroundColor;

    public int textColor;

    /**
     * Starts at 17 and changes only through setTextSize.
     */
    public int textSize = 17;

    public boolean bold = false;

    public int endIndex = 0;

    public int startIndex = 0;

    public String backgroundColorName;

    public String textColorName;
    public String text;

    /**
     * The int colours stay 0 here, so a unit built with empty names and never given int colours
     * reports 0 for both.
     */
    public ColorTextUnit(String textColorName, String backgroundColorName, String text) {
        this.textColorName = textColorName;
        this.backgroundColorName = backgroundColorName;
        this.text = text;
    }


    /**
     * 基于颜色名称而构建ColorTextUnit
     *
     * @param textColorName       文字颜色名称
     * @param backgroundColorName 背景颜色名称
     * @param text                文字内容
     * @return ColorTextUnit
     */
    public static ColorTextUnit ofColorNames(String textColorName, String backgroundColorName, String text) {
        return new ColorTextUnit(textColorName, backgroundColorName, text);
    }

    /**
     * 基于颜色数值而构建ColorTextUnit
     *
     * @param textColor       文字颜色(Color.RED)
     * @param backgroundColor 背景颜色(Color.WHITE)
     * @return ColorTextUnit
     */
    public static ColorTextUnit ofColors(int textColor, int backgroundColor, String text) {
        // Names are null, so getTextColor and getBackgroundColor fall back to the int fields set
        // below.
        ColorTextUnit unit = new ColorTextUnit(null, null, text);
        unit.backgroundColor = backgroundColor;
        unit.textColor = textColor;
        return unit;
    }

    /**
     * 基于颜色资源而构建ColorTextUnit
     *
     * @param textColor       文字颜色资源ID
     * @param backgroundColor 背景颜色资源ID
     * @return ColorTextUnit
     */
    public static ColorTextUnit ofColorResources(int textColor, int backgroundColor, String text) {
        // Resource IDs are turned into colour ints once, at build time, so the unit then holds
        // plain ints just as ofColors would.
        int color = ContextCompat.getColor(ContextKeeper.getAppContext(), textColor);
        int backColor = ContextCompat.getColor(ContextKeeper.getAppContext(), backgroundColor);
        ColorTextUnit unit = new ColorTextUnit(null, null, text);
        unit.backgroundColor = backColor;
        unit.textColor = color;
        return unit;
    }

    /**
     * 强调文字
     *
     * @return ColorTextUnit
     */
    public ColorTextUnit emphasize() {
        bold = true;
        return this;
    }

    public int getBackgroundColor() {
        // A null or empty name falls back to the int field; otherwise Color.parseColor runs on
        // every call, so "#FF0000" gives opaque red and an unknown name throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(backgroundColorName)) {
            return backgroundColor;
        } else {
            return Color.parseColor(backgroundColorName);
        }
    }

    public int getTextColor() {
        // Same rule as the background: a non-empty name is parsed and wins over the int.
        if (TextUtils.isEmpty(textColorName)) {
            return textColor;
        } else {
            return Color.parseColor(textColorName);
        }
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }


    /**
     * 设置文字大小
     *
     * @param textSize 文字大小
     * @return ColorTextUnit
     */
    public ColorTextUnit setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Neither index is checked against the text length or against the other index.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
