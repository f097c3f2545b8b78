/*
 * Pairs an order and archive with QC info, and builds adapter rows for a QC detail or input
 * screen. The object acts as a type-1 header row. QC sub-items set to 2 follow it, with a mock
 * list used when there are none, and a type-4 detail part wrapping `qcInfo` comes last. Both
 * builders clear the list first and need `qcInfo` to be non-null.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FlowOrderQCDetail implements MultiItemEntity {
    public FlowOrderBean order;
    public FlowArchiveBean archives;

    public FlowQCInfoBean qcInfo;

    @Override
    public int getItemType() {
        return 1;
    }


    /**
     * Replaces the contents of `items` with the header, the sub-items and the QC detail part.
     */
    public void createDetailItems(ArrayList<MultiItemEntity> items) {

        items.clear();
        items.add(this);

        List<FlowQcSubListItem> platePatternList = qcInfo.list;
        if (!DataUtil.isListEmpty(platePatternList)) {
            for (FlowQcSubListItem patternSubBean : platePatternList) {
                patternSubBean.type = 2;
                items.add(patternSubBean);
            }
        } else {
            items.addAll(FlowPlatePatternSubBean.createMockList());
        }

        items.add(new DetailPart(4, this.qcInfo));
    }

    /**
     * Puts the order's style info row before the header. Sub-items lacking a guid get a random
     * one, so later calls keep the same ids. Returns `qcInfo` so the caller can edit it.
     */
    public FlowQCInfoBean createInputItems(ArrayList<MultiItemEntity> items) {

        items.clear();
        InputItemDanInfo itemDanInfo = InputItemDanInfo.flowItemByDanMaker(order, null);    //款号信息
        items.add(itemDanInfo);

        items.add(this);

        List<FlowQcSubListItem> platePatternList = qcInfo.list;


        if (!DataUtil.isListEmpty(platePatternList)) {
            for (FlowQcSubListItem patternSubBean : platePatternList) {
                patternSubBean.itemType = 2;
                if (TextUtils.isEmpty(patternSubBean.guid)) {
                    patternSubBean.guid = UUID.randomUUID().toString();
                }

                items.add(patternSubBean);
            }
        } else {
            items.addAll(FlowQcSubListItem.createMockList());
        }

        items.add(new DetailPart(4, this.qcInfo));

        return qcInfo;
    }
}
