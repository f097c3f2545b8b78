/*
 * Builds the ordered row list for the cut-entry screen, either for entering a new cut record
 * (buildNewCutUiList) or for showing an existing one (buildRecordUiList). It returns that list
 * together with the InputItemCut bean that the rows share. Both builders start with the order info
 * row, add wrapper rows that all point at that one bean, then a fabric row, and may end with a
 * header plus a table of the flow's cut records. The position of the type-9 wrapper is stored in
 * the result's extra map so the caller can find that row. bindSewFactory prefills the bean's cut
 * record with the sewing factory whose name equals the order's factoryName, and logs each outcome.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.util;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.CutFabricItem;
import com.weltalia.cloth.entity.InputItemCut;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.SharedUiWrapper;
import com.weltalia.cloth.entity.WorkShopItem;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.SewFactoryTrace;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowCutUiCreator {

    /**
     * True only when records exist and the flag is false; buildNewCutUiList passes
     * prepareForScanRecord here, so scan preparation hides the record table.
     */
    public static boolean shouldLoadCutRecords(boolean isAddOrEdit, List<FlowCutRecord> fcrs) {
        return !DataUtil.isListEmpty(fcrs) && !isAddOrEdit;
    }

    /**
     * Each early return leaves inputItemCut.cutRecord untouched, and each one writes its own trace
     * entry; inputItemCut.order is only read once the list is known to be non-empty.
     */
    public static void bindSewFactory(ArrayList<WorkShopItem> sewFactoryBeans, InputItemCut inputItemCut) {
        if (DataUtil.isListEmpty(sewFactoryBeans)) {
            SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            return;
        }
        StringIdTag matchedFactory = null;
        String plRecordSewFac = inputItemCut.order.factoryName;
        if (TextUtils.isEmpty(plRecordSewFac)) {
            SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}),
                    StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.summarizeItems(sewFactoryBeans));
            return;
        }
        // Matching is by exact name and the first hit wins: with names "X", "Y", "X" and
        // factoryName "X", the first entry is taken and the later duplicate is ignored.
        for (StringIdTag factoryBean : sewFactoryBeans) {
            if (TextUtils.equals(factoryBean.name, plRecordSewFac)) {
                matchedFactory = factoryBean;
                break;
            }
        }
        if (matchedFactory == null) {
            SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}),
                    StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(plRecordSewFac)
                            + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.summarizeItems(sewFactoryBeans));
            return;
        }
        // The id, the name and a source marker are written straight onto the bean's record, so the
        // later save sees the prefilled factory.
        FlowCutRecord cutRecord = inputItemCut.cutRecord;
        cutRecord.sewFactoryId = matchedFactory.idString;
        cutRecord.sewFactoryName = matchedFactory.name;
        cutRecord.sewFactoryIdFrom = StringFogRuntime.b(new byte[]{});
        SewFactoryTrace.logTrace(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(matchedFactory.idString)
                        + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(matchedFactory.name)
                        + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.sanitize(plRecordSewFac)
                        + StringFogRuntime.b(new byte[]{}) + SewFactoryTrace.summarizeItems(sewFactoryBeans));
    }

    /**
     * With avoidCutRecord true, no entry rows are added, index_sw stays -1 and mBean is returned
     * as passed, possibly null. Otherwise a fresh record is created on each call. The bean is
     * rebuilt around that record unless afterInputLength is set and a bean was passed in; in that
     * case only its images are refreshed from flowBean.cut.
     */
    public static UiResult<? extends MultiItemEntity, InputItemCut> buildNewCutUiList(FlowDetail flowBean, boolean afterInputLength,
                                                                                      boolean new_add_bean, InputItemCut mBean, boolean avoidCutRecord
            , ArrayList<WorkShopItem> sewFactoryBeans, boolean prepareForScanRecord) {
        // Raw list because it mixes several row types (info item, wrappers, fabric item,
        // description, table).
        ArrayList list = new ArrayList();
        list.add(InputItemDanInfo.flowItemByDanMaker(flowBean.order, flowBean.cutNoString(null)));
        String cutOriginFabricNo = flowBean.order.taskNo;
        List<FlowCutRecord> cutRecordList = flowBean.cut.list;
        // The same fabric item object is added as a row and later assigned to mBean.fabric, so
        // edits in that row reach the bean.
        CutFabricItem mCutFabricItem = CutFabricItem.maker(flowBean.findFirstPlateRecord(), true);
        int index_sw = -1;
        if (!avoidCutRecord) {
            FlowCutRecord newCutRecord = flowBean.cut.newRecord(flowBean.order, flowBean.plateMarker, cutRecordList);
            if (new_add_bean) {
                mBean = InputItemCut.itemMaker(flowBean.order, flowBean.cut, newCutRecord, cutOriginFabricNo, 2);
            } else {
                if (afterInputLength && mBean != null) {
                    mBean.cut.updateImg(flowBean.cut);
                } else {
                    mBean = InputItemCut.itemMaker(flowBean.order, flowBean.cut, newCutRecord, cutOriginFabricNo, 2);
                }
            }
            if (mBean != null) {
                list.add(new SharedUiWrapper(2, mBean));
            }
            // Set on the new record whichever branch chose mBean.
            newCutRecord.quickModeWhenNewAdd = prepareForScanRecord;
            // The type-6 row appears only when the config reports approval, which shifts every
            // later row down by one.
            if (ConfigMaster.getInstance().isApproved()) {
                list.add(new SharedUiWrapper(6, mBean));
            }
            list.add(new SharedUiWrapper(7, mBean));
            list.add(mCutFabricItem);
            SharedUiWrapper<InputItemCut> action_title = new SharedUiWrapper<>(9, mBean);
            list.add(action_title);
            // The index is taken after the add. With a non-null bean the order is info 0, type-2
            // 1, type-6 2, type-7 3, fabric 4, type-9 5, giving 5. Without approval it gives 4.
            index_sw = list.indexOf(action_title);
            list.add(new SharedUiWrapper(8, mBean));
        }
        if (shouldLoadCutRecords(prepareForScanRecord, cutRecordList)) {
            // Stamps each shared record in flowBean.cut.list with the order id before the table
            // rows are built from the flow.
            for (FlowCutRecord record : cutRecordList) {
                record.flowId = flowBean.order.id;
            }
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                    Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)
            ))));
            list.add(InfiniteTable.create(flowBean.makePeimaAreaRecordList()));
        }
        if (mBean != null) {
            mBean.fabric = mCutFabricItem;
            // Factory prefill is skipped for orders where checkIsSewSpec() returns true, and
            // whenever no bean exists.
            if (!flowBean.order.checkIsSewSpec()) {
                bindSewFactory(sewFactoryBeans, mBean);
            }
        }
        UiResult<? extends MultiItemEntity, InputItemCut> result = UiResult.create(list, mBean);
        // Callers get -1 here when the entry rows were skipped.
        result.otherObjext.put(StringFogRuntime.b(new byte[]{}), index_sw);
        return result;
    }

    /**
     * Unlike buildNewCutUiList, the entry rows are always added, the record table shows whenever
     * records exist, and no sewing factory is bound. The bean wraps cutRecord.copy() rather than
     * the passed record itself.
     */
    public static UiResult<? extends MultiItemEntity, InputItemCut> buildRecordUiList(FlowDetail flowDetail_, FlowCutRecord cutRecord) {
        ArrayList<MultiItemEntity> list = new ArrayList();
        list.add(InputItemDanInfo.flowItemByDanMaker(flowDetail_.order, flowDetail_.cutNoString(null)));
        String cutOriginFabricNo = flowDetail_.order.taskNo;
        final InputItemCut mBean = InputItemCut.itemMaker(flowDetail_.order, flowDetail_.cut, cutRecord.copy(), cutOriginFabricNo, 2);
        list.add(new SharedUiWrapper(2, mBean));
        if (ConfigMaster.getInstance().isApproved())
            list.add(new SharedUiWrapper(6, mBean));
        list.add(new SharedUiWrapper(7, mBean));

        // The fabric row comes from the fabric record matched to this cut record, not from the
        // first plate record, and is built with false.
        CutFabricItem mCutFabricItem = CutFabricItem.maker(flowDetail_.findProperFabricRecordFromCutRecord(cutRecord), false);
        list.add(mCutFabricItem);
        SharedUiWrapper<InputItemCut> action_title = new SharedUiWrapper<>(9, mBean);
        list.add(action_title);
        // As in the new-record builder, this is 5 when the type-6 row was added and 4 otherwise.
        int index_sw = list.indexOf(action_title);
        list.add(new SharedUiWrapper(8, mBean));

        // Same record stamping and table as the new-record builder, but without the scan-mode
        // check.
        if (!DataUtil.isListEmpty(flowDetail_.cut.list)) {
            for (FlowCutRecord record : flowDetail_.cut.list) {
                record.flowId = flowDetail_.order.id;
            }
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                    Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)
            ))));
            list.add(InfiniteTable.create(flowDetail_.makePeimaAreaRecordList()));
        }
        mBean.fabric = mCutFabricItem;
        UiResult<? extends MultiItemEntity, InputItemCut> result = UiResult.create(list, mBean);
        result.otherObjext.put(StringFogRuntime.b(new byte[]{}), index_sw);
        return result;
    }
}
