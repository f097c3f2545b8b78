/*
 * Holds a plate-fabric flow bean, one of its records and a task number as an adapter row;
 * getItemType returns 2 for every instance.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.progress.FlowPlateFabricBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;

public class InputItemFabric implements MultiItemEntity {

    public FlowPlateFabricBean bean;
    public FlowPlateFabricRecord record;
    public String taskNo;

    public InputItemFabric(FlowPlateFabricBean bean, FlowPlateFabricRecord record, String taskNo) {
        this.bean = bean;
        this.record = record;
        this.taskNo = taskNo;
    }

    /**
     * Plain factory that stores its arguments as given, with no null checks.
     */
    public static InputItemFabric itemMaker(FlowPlateFabricBean bean, FlowPlateFabricRecord record, String taskNo) {
        return new InputItemFabric(bean, record, taskNo);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
