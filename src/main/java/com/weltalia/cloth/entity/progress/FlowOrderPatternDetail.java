/*
 * Pairs an order and archive with plate pattern info, and builds the adapter rows for a pattern
 * detail or input screen. The object is itself a row of type 1. Pattern sub-items are retyped to 2
 * and follow it. When there are none, a mock list from `FlowPlatePatternSubBean.createMockList`
 * stands in. Both builders clear the given list first and need `platePatternInfo` to be non-null.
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

public class FlowOrderPatternDetail implements MultiItemEntity {
    public FlowOrderBean order;  ///<--  这其实就是pattern和order的连接情况
    public FlowArchiveBean archives;
    public FlowPlatePatternInfoBean platePatternInfo;

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Fills `items` with this header row followed by the pattern sub-items, replacing whatever the
     * list held before.
     */
    public void createDetailItems(ArrayList<MultiItemEntity> items) {

        items.clear();
        items.add(this);

        List<FlowPlatePatternSubBean> platePatternList = platePatternInfo.platePatternList;
        if (!DataUtil.isListEmpty(platePatternList)) {
            for (FlowPlatePatternSubBean patternSubBean : platePatternList) {
                patternSubBean.itemtype = 2;
                items.add(patternSubBean);
            }
        } else {
            items.addAll(FlowPlatePatternSubBean.createMockList());
        }
    }

    /**
     * Row order: order style info, this header, sub-items, then a type-4 detail part wrapping
     * `platePatternInfo`. A guid is assigned only when missing, so repeated calls keep each item's
     * existing guid.
     */
    public FlowPlatePatternInfoBean createInputItems(ArrayList<MultiItemEntity> items) {

        String showPatterNo = getShowPatterNo();
        // Writes the fallback pattern number back, so the returned bean carries it even when it
        // came from the order or archive.
        platePatternInfo.platePatternNo = showPatterNo;
        items.clear();
        InputItemDanInfo itemDanInfo = InputItemDanInfo.flowItemByDanMaker(order, null);    //款号信息
        items.add(itemDanInfo);

        items.add(this);

        List<FlowPlatePatternSubBean> platePatternList = platePatternInfo.platePatternList;
        if (!DataUtil.isListEmpty(platePatternList)) {
            for (FlowPlatePatternSubBean patternSubBean : platePatternList) {
                patternSubBean.itemtype = 2;
                if (TextUtils.isEmpty(patternSubBean.guid)) {
                    patternSubBean.guid = UUID.randomUUID().toString();
                }

                items.add(patternSubBean);
            }
        } else {
            items.addAll(FlowPlatePatternSubBean.createMockList());
        }

        items.add(new DetailPart(4, this.platePatternInfo));

        return platePatternInfo;
    }

    // falls back from the plate pattern number to the order's, then the archive's
    public String getShowPatterNo() {

        // When `platePatternInfo` is null, the search starts from an empty string.
        String showPatternNo = this.platePatternInfo != null ? this.platePatternInfo.platePatternNo : "";
        if (TextUtils.isEmpty(showPatternNo)) {
            showPatternNo = this.order != null && this.order.flowPatternNo != null ? this.order.flowPatternNo : showPatternNo;
        }

        if (TextUtils.isEmpty(showPatternNo)) {
            showPatternNo = this.archives != null && this.archives.patternNo != null ? this.archives.patternNo : showPatternNo;
        }

        return showPatternNo;
    }

}
