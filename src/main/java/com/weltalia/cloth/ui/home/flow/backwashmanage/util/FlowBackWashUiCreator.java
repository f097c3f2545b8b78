/*
 * Builds the row lists for the back-wash screen from a FlowDetail: an order info row, a cut
 * summary row, the editable back-wash input rows and up to four record tables (back, back defects,
 * return, send). buildWashBackUi picks or creates the InputItemWashBack for a new entry, while
 * buildWashBackUiFromRecord edits a clone of an existing record. Both fill the wash factory from
 * the factory quantity list and return the rows with the input item in a UiResult. Building the
 * tables also retags the shared record objects in flowBean (type conversion, item type, flowId).
 * needsBackRecordUpdate tells whether a freshly loaded back record differs from the one being
 * edited.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.util;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.SharedUiWrapper;
import com.weltalia.cloth.entity.basic.QtyStringIdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FlowBackWashUiCreator {

    public static UiResult<? extends MultiItemEntity, InputItemWashBack> buildWashBackUi(FlowDetail flowBean, boolean isFirstBind, boolean isSyncCutting, InputItemWashBack fromCutting, boolean isViewMode, ArrayList<QtyStringIdTag> qtyList_fWashFactory, String cutIdString, ArrayList<StringIdTag> nameList, FlowCutRecord fromCutRecord) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();

        //info
        FlowOrderBean orderInfo = flowBean.order;
        list.add(InputItemDanInfo.flowItemByDanMaker(orderInfo, flowBean.cutNoString(cutIdString)));

        // Empty cutIdString means cut 0, and a non-numeric value makes Integer.parseInt throw. The
        // number feeds the summary, the new record's cutId and the pack factory sync.
        int cutId = TextUtils.isEmpty(cutIdString) ? 0 : Integer.parseInt(cutIdString);

        //summary 明细
        list.add(InputItemSumInfo.itemMaker(flowBean.sumInfoInWashBack(cutId)));


        //in view mode the given item is kept as is
        InputItemWashBack inputWash = fromCutting;
        // The new record takes the pack-craft flag when the cut record has made pack craft, and
        // otherwise copies the pack table from the order.
        if (!isViewMode) {//view has no record
            FlowWashRecord emptyRecord = flowBean.washBack.newBackWashRecord(orderInfo);
            boolean syncHaveMakePackCraft = fromCutRecord != null && fromCutRecord.haveMakePackCraft();
            if (syncHaveMakePackCraft) {
                emptyRecord.syncHaveMakePackCraft(syncHaveMakePackCraft);
            } else {
                emptyRecord.syncPackTableFromOrderToRecord(orderInfo);
            }
            emptyRecord.cutId = cutId;

            // Sync always starts from the new record. Without sync, the first bind reuses a
            // non-null fromCutting after refreshing its images from washBack, and later binds
            // create a new item. In view mode fromCutting is kept as given, and if it is null no
            // input rows or factory defaults are produced.
            if (isSyncCutting) {
                inputWash = InputItemWashBack.itemMaker(flowBean.washBack, emptyRecord, orderInfo);
            } else {
                if (isFirstBind && fromCutting != null) {//第一次
                    fromCutting.bean.updateImg(flowBean.washBack);
                    inputWash = fromCutting;
                } else {
                    inputWash = InputItemWashBack.itemMaker(flowBean.washBack, emptyRecord, orderInfo);
                }
            }
        }

        //input
        if (inputWash != null) {
            list.add(new SharedUiWrapper(2, inputWash));
            // This runs after the first wrapper is added, which works because the wrapper holds
            // the same item and the row shows whatever the sync writes.
            inputWash.syncPackFactoryInfoFromCut(flowBean, cutId,nameList);
            // The type 7 row appears only when ConfigMaster reports approval; the other rows are
            // always added in the order 2, 12, 8.
            if (ConfigMaster.getInstance().isApproved())
                list.add(new SharedUiWrapper(7, inputWash));
            list.add(new SharedUiWrapper(12, inputWash));
            list.add(new SharedUiWrapper(8, inputWash));

            //record data init
            FlowWashRecord record = inputWash.record;
            // Factory fields start at id 0 and an empty name. A single-entry list takes that
            // entry. With several entries, the first one with qty above 0 wins: [A:0, B:5, C:3]
            // picks B with qty 5. If none is positive, the id stays 0 and the name stays empty. A
            // tag id that is not an int makes parseInt throw.
            record.washFactoryId = 0;
            record.washFactoryName = "";
            if (!DataUtil.isListEmpty(qtyList_fWashFactory)) {
                if (qtyList_fWashFactory.size() == 1) {
                    QtyStringIdTag washFactory0 = qtyList_fWashFactory.get(0);
                    record.washFactoryId = Integer.parseInt(washFactory0.tagImpl.getId());
                    record.washFactoryName = washFactory0.getString();
                    record.qty = Math.min(washFactory0.qty, 0);//先归0
                } else {
                    //first factory with a positive qty
                    for (QtyStringIdTag qtyStringIdTag : qtyList_fWashFactory) {
                        if (qtyStringIdTag.qty > 0) {
                            record.washFactoryId = Integer.parseInt(qtyStringIdTag.tagImpl.getId());
                            record.washFactoryName = qtyStringIdTag.getString();
                            record.qty = qtyStringIdTag.qty;
                            break;
                        }
                    }
                }
            }
        }

        //data list
        //返厂
        if (!DataUtil.isListEmpty(flowBean.washBack.list)) {
            // Each section is added only when its list is non-empty and runs title, header,
            // records, sum row; this title has two styled parts.
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true), Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)))));
            list.add(FlowWashRecord.headerBack(4));
            list.addAll(flowBean.washBack.list);
            // toTypeBack runs on the same objects just added, so the displayed rows carry the back
            // type even though conversion follows addAll.
            for (FlowWashRecord record : flowBean.washBack.list) {
                record.toTypeBack();
            }
            list.add(flowBean.washBack.sumMaker(4));
            // Every back record is tagged with the order id; this happens after sumMaker, so the
            // sum row is built before flowId is set.
            for (FlowWashRecord flowWashRecord : flowBean.washBack.list) {
                flowWashRecord.flowId = orderInfo.id;
            }
        }
        //返厂 不良
        if (!DataUtil.isListEmpty(flowBean.washBack.defectList)) {
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true), Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)))));
            list.add(FlowWashRecord.headerBackDft(11));
            // Defect records get item type 10 before they are added, while their header and sum
            // use 11.
            for (FlowDefectiveRecord defectiveRecord : flowBean.washBack.defectList) {
                defectiveRecord.setItemType(10);
            }
            list.addAll(flowBean.washBack.defectList);
            list.add(flowBean.washBack.sumDefectMaker(11));
        }

        //返回
        if (!DataUtil.isListEmpty(flowBean.washReturn.list)) {
            // The return and send sections follow the same pattern with a single-part title,
            // converting each record to its own type after adding it.
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            list.add(FlowWashRecord.headerReturn(4));
            list.addAll(flowBean.washReturn.list);
            for (FlowWashRecord record : flowBean.washReturn.list) {
                record.toTypeReturn();
            }
            list.add(flowBean.washReturn.sumMaker(4));
        }

        //发出
        if (!DataUtil.isListEmpty(flowBean.washSend.list)) {
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            list.add(FlowWashRecord.headerSend(4));
            list.addAll(flowBean.washSend.list);
            for (FlowWashRecord record : flowBean.washSend.list) {
                record.toTypeSend();
            }
            list.add(flowBean.washSend.sumMaker(4));
        }


        return UiResult.create(list, inputWash);
    }



    /**
     * Builds the same screen for editing an existing record. There is no view-mode or first-bind
     * choice: the input item is always new and wraps selectRecord.clone(), so edits go to that
     * clone rather than to selectRecord itself.
     */
    public static UiResult<? extends MultiItemEntity, InputItemWashBack> buildWashBackUiFromRecord(FlowDetail flowBean, FlowWashRecord selectRecord, ArrayList<QtyStringIdTag> qtyList_fWashFactory, String cutIdString, ArrayList<StringIdTag> nameList) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();

        //info
        FlowOrderBean orderInfo = flowBean.order;
        list.add(InputItemDanInfo.flowItemByDanMaker(orderInfo, flowBean.cutNoString(cutIdString)));

        int cutId = TextUtils.isEmpty(cutIdString) ? 0 : Integer.parseInt(cutIdString);

        //summary 明细
        list.add(InputItemSumInfo.itemMaker(flowBean.sumInfoInWashBack(cutId)));


        //input from a copy of the selected record
        FlowWashRecord emptyRecord_back = selectRecord.clone();
        // The clone is always flagged as having made pack craft, unlike the new-entry path, which
        // checks the cut record.
        emptyRecord_back.syncHaveMakePackCraft(true);
        InputItemWashBack inputWash = InputItemWashBack.itemMaker(flowBean.washBack, emptyRecord_back, orderInfo);

        //input
        list.add(new SharedUiWrapper(2, inputWash));
        inputWash.syncPackFactoryInfoFromCut(flowBean, cutId,nameList);
        if (ConfigMaster.getInstance().isApproved())
            list.add(new SharedUiWrapper(7, inputWash));
        list.add(new SharedUiWrapper(12, inputWash));
        list.add(new SharedUiWrapper(8, inputWash));

        //record data init
        if (!DataUtil.isListEmpty(qtyList_fWashFactory)) {
            FlowWashRecord record = inputWash.record;
            QtyStringIdTag qtyStringIdTag = QtyStringIdTag
                    .findQtyTagById(qtyList_fWashFactory, record.washFactoryId + "");
            if (qtyStringIdTag != null) {
                record.washFactoryName = qtyStringIdTag.getString();
            }
        }

        //data list
        //返厂
        if (!DataUtil.isListEmpty(flowBean.washBack.list)) {
            // These table sections repeat those of buildWashBackUi, with the same type conversions
            // and flowId tagging of the shared records.
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true), Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)))));
            list.add(FlowWashRecord.headerBack(4));
            list.addAll(flowBean.washBack.list);
            for (FlowWashRecord record : flowBean.washBack.list) {
                record.toTypeBack();
            }
            list.add(flowBean.washBack.sumMaker(4));
            for (FlowWashRecord flowWashRecord : flowBean.washBack.list) {
                flowWashRecord.flowId = orderInfo.id;
            }
        }
        //返厂 不良
        if (!DataUtil.isListEmpty(flowBean.washBack.defectList)) {
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true), Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)))));
            list.add(FlowWashRecord.headerBackDft(11));
            for (FlowDefectiveRecord defectiveRecord : flowBean.washBack.defectList) {
                defectiveRecord.setItemType(10);
            }
            list.addAll(flowBean.washBack.defectList);
            list.add(flowBean.washBack.sumDefectMaker(11));
        }

        //返回
        if (!DataUtil.isListEmpty(flowBean.washReturn.list)) {
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            list.add(FlowWashRecord.headerReturn(4));
            list.addAll(flowBean.washReturn.list);
            for (FlowWashRecord record : flowBean.washReturn.list) {
                record.toTypeReturn();
            }
            list.add(flowBean.washReturn.sumMaker(4));
        }

        //发出
        if (!DataUtil.isListEmpty(flowBean.washSend.list)) {
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            list.add(FlowWashRecord.headerSend(4));
            list.addAll(flowBean.washSend.list);
            for (FlowWashRecord record : flowBean.washSend.list) {
                record.toTypeSend();
            }
            list.add(flowBean.washSend.sumMaker(4));
        }


        return UiResult.create(list, inputWash);
    }

    /**
     * Returns true only when no sync is pending and compareTo returns false against
     * lastBack.record. When needsSync is true it returns false without reading lastBack, which may
     * then be null.
     */
    public static boolean needsBackRecordUpdate(InputItemWashBack lastBack, FlowWashRecord freshBackRecord, boolean needsSync) {
        return !needsSync && !freshBackRecord.compareTo(lastBack.record);
    }
}
