/*
 * Header row holding the text of four columns, with its adapter item type.
 */
package com.weltalia.cloth.entity.lantania;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PLossHeader implements MultiItemEntity {
    public String column1, column2, column3, column4;

    /**
     * 4 is the type used by the no-argument constructor.
     */
    public int type = 4;

    @Override
    public int getItemType() {
        return type;
    }

    public PLossHeader(int type) {
        this.type = type;
    }

    public PLossHeader() {
    }
}
