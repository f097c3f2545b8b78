/*
 * Builds the row list for the fabric screen of a production flow. Each builder starts with an
 * order info row made from the flow detail, then usually an editable InputItemFabric. When the
 * plate fabric already holds records, it appends a description line, a column header and those
 * records. The builders differ only in which record backs the input item: the first unreceived or
 * a new record, a reused earlier item, or a clone of a chosen record. Each returns a UiResult that
 * pairs the list with that input item, so the caller keeps a handle on the row it edits.
 * shouldUpdateRecord decides on its own whether a record differs from the one an existing item
 * holds.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemFabric;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FabricUiCreator {

    /**
     * Returns true only when the plate fabric is not the Bdp kind and record.compareTo(old.record)
     * reports false; whenever isPlateFabricWithBdp is true the answer is false whatever the
     * records hold.
     */
    public static boolean shouldUpdateRecord(InputItemFabric old, FlowPlateFabricRecord record,boolean isPlateFabricWithBdp) {
        if ((!isPlateFabricWithBdp && !record.compareTo(old.record))){
            return true;
        }
        return false;
    }

    public static UiResult<? extends MultiItemEntity, InputItemFabric> buildFabricListUi(FlowDetail flowDetail, boolean isEditMode, boolean isPlateFabricWithBdp, InputItemFabric old, boolean setFabricId) {
        final ArrayList<MultiItemEntity> list = new ArrayList<>();
        final List<FlowPlateFabricRecord> recordList = flowDetail.plateFabric.list;
        InputItemDanInfo infoDan = InputItemDanInfo.flowItemByDanMaker(flowDetail.order, flowDetail.cutNoString(null));
        list.add(infoDan);
        final String taskNo = flowDetail.order.taskNo;
        final InputItemFabric item02;

        // Prefers the first record not yet received, reset by defaultInit before use; only when
        // every record is received, or there are none, does a fresh record from newRecord back the
        // input item.
        FlowPlateFabricRecord record = flowDetail.plateFabric.findFirstRecordThatNotRcv();
        if (record == null) {
            record = flowDetail.plateFabric.newRecord();
        } else {
            record.defaultInit();
        }
        item02 = InputItemFabric.itemMaker(flowDetail.plateFabric, record, taskNo);
        list.add(item02);
        /*
        * 后面绑定过的记录
        */
        if (!DataUtil.isListEmpty(recordList)) {
            List<Element> listWord = Collections.singletonList(
                    Element.of(StringFogRuntime.b(new byte[]{}), 16,
                            CC.black, CC.seBai, true)
            );
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(listWord)));
            list.add(FlowPlateFabricRecord.headerInConfirm());
            list.addAll(recordList);
        }
        return UiResult.create(list, item02);
    }

    public static UiResult<? extends MultiItemEntity, InputItemFabric> buildFabricListUiWithReuse(FlowDetail flowDetail, boolean isEditMode, boolean isPlateFabricWithBdp, InputItemFabric old, boolean setFabricId) {
        final ArrayList<MultiItemEntity> list = new ArrayList<>();
        final List<FlowPlateFabricRecord> data = flowDetail.plateFabric.list;
        InputItemDanInfo infoDan = InputItemDanInfo.flowItemByDanMaker(flowDetail.order, flowDetail.cutNoString(null));
        list.add(infoDan);
        final String taskNo = flowDetail.order.taskNo;
        final InputItemFabric item02;
        // With setFabricId true, no input row is added and the passed-in old item, possibly null,
        // is returned as the editable item.
        if (!setFabricId) {
            final FlowPlateFabricRecord record = flowDetail.plateFabric.newRecord();
            if (isPlateFabricWithBdp) {
                item02 = InputItemFabric.itemMaker(flowDetail.plateFabric, record, taskNo);
                list.add(item02);
            } else {
                // In edit mode an existing item is kept as the same instance, with only its image
                // refreshed from the current plate fabric, instead of building a new item from the
                // fresh record.
                if (isEditMode && old != null) {
                    old.bean.updateImg(flowDetail.plateFabric);
                    item02 = old;
                    list.add(item02);
                } else {
                    item02 = InputItemFabric.itemMaker(flowDetail.plateFabric, record, taskNo);
                    list.add(item02);
                }
            }
        } else {
            item02 = old;
        }

        /*
        * 记录
        * */
        if (!DataUtil.isListEmpty(data)) {
            // Two styled spans: a bold 16sp black one, then a non-bold 14sp red one, both on the
            // same background; this variant uses the plain header rather than the confirm header.
            List<Element> listWord = Arrays.asList(
                    Element.of(StringFogRuntime.b(new byte[]{}), 16,
                            CC.black, CC.seBai, true),
                    Element.of(StringFogRuntime.b(new byte[]{}), 14,
                            CC.googleRed, CC.seBai, false));

            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(listWord)));
            list.add(FlowPlateFabricRecord.header());
            list.addAll(data);
        }
        return UiResult.create(list, item02);
    }

    public static UiResult<? extends MultiItemEntity, InputItemFabric> buildFabricListForRecord(FlowDetail flowDetail, FlowPlateFabricRecord selectItem) {
        final ArrayList<MultiItemEntity> list = new ArrayList<>();
        final List<FlowPlateFabricRecord> data = flowDetail.plateFabric.list;
        InputItemDanInfo infoDan = InputItemDanInfo.flowItemByDanMaker(flowDetail.order, flowDetail.cutNoString(null));
        list.add(infoDan);
        final String taskNo = flowDetail.order.taskNo;
        // The input item is built over selectItem.clone() rather than selectItem itself; the list
        // section below still adds the records from plateFabric.list.
        final  InputItemFabric item02 = InputItemFabric.itemMaker(flowDetail.plateFabric, selectItem.clone(), taskNo);
        list.add(item02);
        /*
         * 记录
         * */
        if (!DataUtil.isListEmpty(data)) {
            List<Element> listWord = Arrays.asList(
                    Element.of(StringFogRuntime.b(new byte[]{}), 16,
                            CC.black, CC.seBai, true),
                    Element.of(StringFogRuntime.b(new byte[]{}), 14,
                            CC.googleRed, CC.seBai, false));
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(listWord)));
            list.add(FlowPlateFabricRecord.header());
            list.addAll(data);
        }
        return UiResult.create(list, item02);
    }
}
