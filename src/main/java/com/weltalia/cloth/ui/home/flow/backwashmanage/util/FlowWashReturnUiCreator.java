/*
 * Builds the flat row list for a multi-type wash-return screen. Both builders emit the same
 * layout: an order info row, a summary row for the parsed cut, then one input item wrapped twice.
 * After that come up to four record sections (return, back, defect, send), each with a description
 * row, a header, the records and a sum row. createWashReturnUi prepares a new or reused input item
 * and picks a default wash factory. createWashRecordUi builds the item around a clone of an
 * existing record. Building the rows also changes the item type of each shared FlowDetail record
 * and sets the flowId on each return record.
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
import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FlowWashReturnUiCreator {
    /**
     * Returns true only when next is false and compareTo reports that newRecord does not match
     * item.record. When next is true the result is always false, whatever the records hold.
     */
    public static boolean shouldUpdateRecord(InputItemWashBack item, FlowWashRecord newRecord, boolean next) {
        if (!next && !newRecord.compareTo(item.record))  /* 发生了变化 */ {
            return true;
        }
        return false;
    }


    /**
     * @param item       用外面传进来的也行 里面包含图片被丢弃了 不然就要恢复图片
     * @param preferItem 是否在item上复用图片 否则就重新生成
     */
    public static UiResult<? extends MultiItemEntity, InputItemWashBack> createWashReturnUi(final FlowDetail flowDetail,
                                                                                            boolean preferItem,
                                                                                            boolean preferNewRecord,
                                                                                            InputItemWashBack item,
                                                                                            ArrayList<QtyStringIdTag> washFactoryList,
                                                                                            String initCutNo) {
        // Raw list because it mixes row types: info and summary items, wrappers, headers, records
        // and totals. The order of the adds below is the order the rows appear on screen.
        ArrayList allList = new ArrayList<>();
        FlowOrderBean flowOrderBean = flowDetail.order;
        allList.add(InputItemDanInfo.flowItemByDanMaker(flowOrderBean, flowDetail.cutNoString(initCutNo)));
        // An empty or null initCutNo gives 0; otherwise it is parsed, so "12" becomes 12. A
        // non-numeric value throws NumberFormatException.
        int cutId = TextUtils.isEmpty(initCutNo) ? 0 : Integer.parseInt(initCutNo);
        allList.add(InputItemSumInfo.itemMaker(flowDetail.sumInfoInWashReturn(cutId)));


        // A fresh record from washReturn, used only when a new item is built below. A reused item
        // keeps its own record and that record's cutId.
        FlowWashRecord curRecord = flowDetail.washReturn.newRecord();
        curRecord.cutId = cutId;//这里注意要设置!!!!
        // preferNewRecord takes priority over preferItem. An item is reused only when preferItem
        // is true and item is non-null, and then only its images are refreshed from washReturn.
        // Every other case builds a new item.
        if (preferNewRecord) {
            item = InputItemWashBack.itemMaker(flowDetail.washReturn, curRecord, flowOrderBean);
        } else if (preferItem && item != null) {
            item.bean.updateImg(flowDetail.washReturn);
        } else {
            item = InputItemWashBack.itemMaker(flowDetail.washReturn, curRecord, flowOrderBean);
        }
        // The flag depends on the washBack list, not on washReturn.
        item.setHaveRecords(!DataUtil.isListEmpty(flowDetail.washBack.list));
        // The same item object is wrapped with types 2 and 8, so edits made through either row
        // land on one shared record.
        allList.add(new SharedUiWrapper(2, item));
        allList.add(new SharedUiWrapper(8, item));

        // The factory is cleared on every call, including for a reused item, before a default is
        // picked.
        item.record.washFactoryId = 0;
        item.record.washFactoryName = "";
        // With exactly one factory, that factory is taken whatever its qty. With several, the
        // first one whose qty is above 0 wins: qtys [0, 5, 3] select the second entry with qty 5.
        // If none is positive, the id stays 0 and the name stays empty. parseInt throws if a tag
        // id is not numeric.
        if (!DataUtil.isListEmpty(washFactoryList)) {
            if (washFactoryList.size() == 1) {
                QtyStringIdTag qtyTag = washFactoryList.get(0);
                item.record.washFactoryId = Integer.parseInt(qtyTag.tagImpl.getId());
                item.record.washFactoryName = qtyTag.getString();
                item.record.qty = Math.min(qtyTag.qty,0);
            } else {
                for (QtyStringIdTag qtyTag : washFactoryList) {
                    if (qtyTag.qty > 0) {
                        item.record.washFactoryId = Integer.parseInt(qtyTag.tagImpl.getId());
                        item.record.washFactoryName = qtyTag.getString();
                        item.record.qty = qtyTag.qty;
                        break;
                    }
                }

            }
        }


        //分隔记录
        if (!DataUtil.isListEmpty(flowDetail.washReturn.list)) {
            allList.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Arrays.asList(
                            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}),
                                    14, CC.googleRed, CC.seBai, false)
                    ))));
            allList.add(FlowWashRecord.headerReturn(4));
            allList.addAll(flowDetail.washReturn.list);
            // The records were already added by reference, so switching their type after addAll
            // still changes the rows shown. It also changes the shared FlowDetail objects.
            for (FlowWashRecord washRecord : flowDetail.washReturn.list) {
                washRecord.toTypeReturn();
            }
            allList.add(flowDetail.washReturn.sumMaker(4));

            // Stamps the order id onto each return record held by flowDetail, not onto copies.
            for (FlowWashRecord returnRecord : flowDetail.washReturn.list) {
                returnRecord.flowId = flowOrderBean.id;
            }
        }

        //分隔记录
        if (!DataUtil.isListEmpty(flowDetail.washBack.list)) {
            allList.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            allList.add(FlowWashRecord.headerBack(4));
            allList.addAll(flowDetail.washBack.list);
            for (FlowWashRecord washRecord : flowDetail.washBack.list) {
                washRecord.toTypeBack();
            }
            allList.add(flowDetail.washBack.sumMaker(4));
        }

        //分隔记录
        if (!DataUtil.isListEmpty(flowDetail.washBack.defectList)) {
            allList.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Arrays.asList(
                            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}),
                                    14, CC.googleRed, CC.seBai, false)
                    ))));
            allList.add(FlowWashRecord.headerBackDft(11));
            for (FlowDefectiveRecord dftRecord : flowDetail.washBack.defectList) {
                dftRecord.setItemType(10);
            }
            allList.addAll(flowDetail.washBack.defectList);
            allList.add(flowDetail.washBack.sumDefectMaker(11));
        }

        //分隔记录
        if (!DataUtil.isListEmpty(flowDetail.washSend.list)) {
            allList.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            allList.add(FlowWashRecord.headerSend(4));
            allList.addAll(flowDetail.washSend.list);
            for (FlowWashRecord send : flowDetail.washSend.list) {
                send.toTypeSend();
            }
            allList.add(flowDetail.washSend.sumMaker(4));
        }


        // The input item is returned together with the rows so the caller can read the record
        // being edited.
        return UiResult.create(allList, item);
    }


    /**
     * Same row layout as createWashReturnUi, but there is no default factory pick and no image
     * reuse. The input item is built around record.clone() rather than around the passed record
     * itself.
     */
    public static UiResult<? extends MultiItemEntity, InputItemWashBack> createWashRecordUi(final FlowDetail flowDetail,
                                                                                        FlowWashRecord record,
                                                                                        ArrayList<QtyStringIdTag> washFactoryList,
                                                                                        String initCutNo) {
        ArrayList allList = new ArrayList<>();
        FlowOrderBean flowOrderBean = flowDetail.order;
        allList.add(InputItemDanInfo.flowItemByDanMaker(flowOrderBean, flowDetail.cutNoString(initCutNo)));
        int cutId = TextUtils.isEmpty(initCutNo) ? 0 : Integer.parseInt(initCutNo);
        allList.add(InputItemSumInfo.itemMaker(flowDetail.sumInfoInWashReturn(cutId)));


        InputItemWashBack item = InputItemWashBack.itemMaker(flowDetail.washReturn, record.clone(), flowOrderBean);
        // Only the factory name is looked up, by the record's id turned into a string (7 becomes
        // "7"). The id is kept as is. If no tag matches, the name stays as it was on the clone.
        if (!DataUtil.isListEmpty(washFactoryList)) {
            QtyStringIdTag qtyTag = QtyStringIdTag.findQtyTagById(washFactoryList, item.record.washFactoryId + "");
            if (qtyTag != null) {
                item.record.washFactoryName = qtyTag.getString();
            }
        }
        allList.add(new SharedUiWrapper(2, item));
        // This is set after the first wrapper is added, but both wrappers hold the same item, so
        // both see the flag.
        item.setHaveRecords(!DataUtil.isListEmpty(flowDetail.washBack.list));
        allList.add(new SharedUiWrapper(8, item));

        //分隔记录
        if (!DataUtil.isListEmpty(flowDetail.washReturn.list)) {
            allList.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Arrays.asList(
                            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}),
                                    14, CC.googleRed, CC.seBai, false)
                    ))));
            allList.add(FlowWashRecord.headerReturn(4));
            allList.addAll(flowDetail.washReturn.list);
            for (FlowWashRecord washRecord : flowDetail.washReturn.list) {
                washRecord.toTypeReturn();
            }
            allList.add(flowDetail.washReturn.sumMaker(4));

            for (FlowWashRecord returnRecord : flowDetail.washReturn.list) {
                returnRecord.flowId = flowOrderBean.id;
            }
        }

        //分隔记录
        if (!DataUtil.isListEmpty(flowDetail.washBack.list)) {
            allList.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            allList.add(FlowWashRecord.headerBack(4));
            allList.addAll(flowDetail.washBack.list);
            for (FlowWashRecord washRecord : flowDetail.washBack.list) {
                washRecord.toTypeBack();
            }
            allList.add(flowDetail.washBack.sumMaker(4));
        }

        //分隔记录
        if (!DataUtil.isListEmpty(flowDetail.washBack.defectList)) {
            allList.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Arrays.asList(
                            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}),
                                    14, CC.googleRed, CC.seBai, false)
                    ))));
            allList.add(FlowWashRecord.headerBackDft(11));
            for (FlowDefectiveRecord dftRecord : flowDetail.washBack.defectList) {
                dftRecord.setItemType(10);
            }
            allList.addAll(flowDetail.washBack.defectList);
            allList.add(flowDetail.washBack.sumDefectMaker(11));
        }

        //分隔记录
        if (!DataUtil.isListEmpty(flowDetail.washSend.list)) {
            allList.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            allList.add(FlowWashRecord.headerSend(4));
            allList.addAll(flowDetail.washSend.list);
            for (FlowWashRecord send : flowDetail.washSend.list) {
                send.toTypeSend();
            }
            allList.add(flowDetail.washSend.sumMaker(4));
        }


        return UiResult.create(allList, item);
    }

}
