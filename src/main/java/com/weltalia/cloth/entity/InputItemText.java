/*
 * Wraps one ColorTextUnit as an adapter row whose view type is 7 for every instance; itemMaker
 * just calls the constructor.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.util.spanutil.ColorTextUnit;

public class InputItemText implements MultiItemEntity {

    public ColorTextUnit unit;

    public InputItemText(ColorTextUnit unit) {
        this.unit = unit;
    }

    public static InputItemText itemMaker(ColorTextUnit unit) {
        return new InputItemText(unit);
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
