/*
 * Wraps a list of Element items and hands the whole list to DataUtil.buildSpannable to get a
 * SpannableString.
 */
package com.weltalia.cloth.util.spanutil;

import android.text.SpannableString;

import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

/**
 * 富文本中的基本数据单元集合
 */
public class Elements {

    public ArrayList<Element> items;

    public Elements(ArrayList<Element> children) {
        this.items = children;
    }

    public static Elements of(ArrayList<Element> children) {
        return new Elements(children);
    }

    public SpannableString toSpannableString() {
        return DataUtil.buildSpannable(items);
    }
}
