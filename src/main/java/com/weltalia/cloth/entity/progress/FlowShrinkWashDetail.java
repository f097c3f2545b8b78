/*
 * Holds a flow order and its shrink-wash entries, and fills an adapter list with an order part and
 * two parts for one sub-type entry.
 */
package com.weltalia.cloth.entity.progress;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.lantania.DetailPart;
import app.common.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class FlowShrinkWashDetail {
    public FlowOrderBean order;
    public List<ShrinkWashInfo> shrinkWashInfo;

    /**
     * Clears list, then adds part 0 for the order and parts 1 and 2, which share one info object.
     * When several entries have carSubType equal to subType, the last one wins. With no match, the
     * new info with send and back times set to now is used. The returned object is the one both
     * parts hold.
     */
    public ShrinkWashInfo creatInputItems(ArrayList<MultiItemEntity> list, int subType) {
        ShrinkWashInfo info = new ShrinkWashInfo();
        info.washSendTime = DateUtils2.formatDate(DateUtils2.now(), com.jzxiang.pickerview.data.Type.ALL);
        info.washBackTime = DateUtils2.formatDate(DateUtils2.now(), com.jzxiang.pickerview.data.Type.ALL);

        list.clear();
        list.add(new DetailPart(0, order));
        for (int i = 0; i < shrinkWashInfo.size(); i++) {
            if (shrinkWashInfo.get(i).carSubType == subType){
                info = shrinkWashInfo.get(i);
            }
        }
        list.add(new DetailPart(1, info));
        list.add(new DetailPart(2, info));
        return info;
    }
}
