/*
 * Named group of OrderCraft items used both as a selectable entry and as a table row. Only the
 * first column carries data, className, which is also the display string. The other three columns
 * return null, and the multi-item type is always 0.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;

import java.util.List;

public class CustomCraftClass extends BaseSeletable implements Tablizable, MultiItemEntity {

    public int id;
    public String className;
    public List<OrderCraft> crafts;

    @Override
    public String getString() {
        return className;
    }

    @Override
    public String getColumn1() {
        return className;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 0;
    }

}
