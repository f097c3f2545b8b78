/*
 * Wraps one styled text as an adapter row whose view type is 1 for every instance; itemMaker just
 * calls the constructor.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InputItemSumInfo implements MultiItemEntity {

    public SpannableString span;

    public InputItemSumInfo(SpannableString span) {
        this.span = span;
    }

    public static InputItemSumInfo itemMaker(SpannableString span) {
        return new InputItemSumInfo(span);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
