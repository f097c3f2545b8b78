/*
 * Holds one styled text as an adapter row of view type 0. Because the constructor is private,
 * maker and makerByOrder are the only ways to build it; makerByOrder takes the text from the
 * order's gerDefectiveShowInfo.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.progress.FlowOrderDefectiveBean;

public class InputItemSpanInfo implements MultiItemEntity {
    public SpannableString span;

    private InputItemSpanInfo(SpannableString span) {
        this.span = span;
    }

    public static InputItemSpanInfo maker(SpannableString span) {
        return new InputItemSpanInfo(span);
    }

    public static InputItemSpanInfo makerByOrder(FlowOrderDefectiveBean order) {
        return new InputItemSpanInfo(order.gerDefectiveShowInfo());
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public SpannableString info() {
        return span;
    }
}
