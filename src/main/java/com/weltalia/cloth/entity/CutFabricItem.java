/*
 * Wraps a FlowPlateFabricRecord with an allowChange flag as a multi-item adapter entry whose type
 * defaults to 10.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;

public class CutFabricItem implements MultiItemEntity {
    public FlowPlateFabricRecord record;
    public int itemType = 10;
    public boolean allowChange;

    /**
     * maker leaves itemType at its default of 10; a caller that needs another type must set the
     * field afterwards.
     */
    public static CutFabricItem maker(FlowPlateFabricRecord record, boolean allowChange) {
        CutFabricItem item = new CutFabricItem();
        item.record = record;
        item.allowChange = allowChange;
        return item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
