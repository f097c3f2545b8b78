/*
 * A four-column summary row for a multi-type list; the no-argument constructor sets item type 4,
 * as sumMaker relies on.
 */
package com.weltalia.cloth.entity.progress;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FlowRecordSum implements MultiItemEntity {
    public int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }
    public FlowRecordSum(){
        itemType = 4;
    }
    public FlowRecordSum(int itemType){
        this.itemType = itemType;
    }

    public String column1,column2,column3,column4;
}
