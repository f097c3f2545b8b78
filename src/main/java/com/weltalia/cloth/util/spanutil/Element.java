package com.weltalia.cloth.util.spanutil;

import android.text.TextUtils;

/**
 * 富文本中的基本数据单元
 */
public class Element {

    public final String text;

    public final int start;
    public final int end;
    public final int flags;
    public final boolean bold;

    public Element(String text, int start, int end, int flags, boolean bold) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.bold = bold;
    }

    public static Element of(String text, int start, int end, int flags, boolean bold) {
        return new Element(text, start, end, flags, bold);
    }

    public int getFlags() {
        return flags;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public boolean isBold() {
        return bold;
    }
}
