/*
 * Immutable value holding one run of text with its size, text and background colours and bold
 * flag, built through the constructor or the of factory.
 */
package com.weltalia.cloth.util.spanutil;

import android.text.TextUtils;

/**
 * 富文本中的基本数据单元
 */
public class Element {

    public final String text;

    public final int textSize;
    public final int textColor;
    public final int backgroundColor;
    public final boolean bold;

    public Element(String text, int textSize, int textColor, int backgroundColor, boolean bold) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.bold = bold;
    }

    public static Element of(String text, int textSize, int textColor, int backgroundColor, boolean bold) {
        return new Element(text, textSize, textColor, backgroundColor, bold);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getText() {
        // A null or empty text is returned as "", so callers never get null back from this getter.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public boolean isBold() {
        return bold;
    }
}
