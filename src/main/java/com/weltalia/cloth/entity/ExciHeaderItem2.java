/*
 * Header list item whose view type is chosen per instance.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExciHeaderItem2 implements MultiItemEntity {
    public int itemType;

    public static ExciHeaderItem2 itemMaker() {
        return new ExciHeaderItem2();
    }

    @Override
    public int getItemType() {
        // An unset type of 0 falls back to 6: itemMaker() gives 6, and itemMaker(4) gives 4.
        return itemType == 0 ? 6 : itemType;
    }

    public static ExciHeaderItem2 itemMaker(int itemType) {
        return new ExciHeaderItem2(itemType);
    }

    public ExciHeaderItem2() {

    }

    public ExciHeaderItem2(int itemType) {
        this.itemType = itemType;
    }

}
