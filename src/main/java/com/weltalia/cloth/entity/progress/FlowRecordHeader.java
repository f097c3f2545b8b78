/*
 * A list row with four text columns; its item type is 4 by default or whatever the caller passes.
 */
package com.weltalia.cloth.entity.progress;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FlowRecordHeader  implements MultiItemEntity {
    public int type;
    @Override
    public int getItemType() {
        return type;
    }
    public FlowRecordHeader(){
        type = 4;
    }
    public FlowRecordHeader(int type){
        this.type = type;
    }
    public String column1,column2,column3,column4;
}
