/*
 * Builds the item lists for the wash-send input screen, either for a new send (createSendUi) or
 * for editing an existing record (createEditSendUi). Both start with an InputItemDanInfo row and
 * an InputItemSumInfo row, then an InputItemWash form row. When flowDetail.washSend.list has
 * records, they then add a description line, a header, every record and a total row. Both return
 * the list together with the form item through UiResult, and both write order.id into each listed
 * record's flowId as a side effect.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.util;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.InputItemWash;
import com.weltalia.cloth.entity.progress.FlowCutBean;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;

public class FlowWashSendUiCreator {
    /**
     * Returns false whenever isUpdate is true, whatever the records hold; otherwise returns the
     * negation of the boolean that flowRecord.compareTo(item.record) gives.
     */
    public static boolean isRecordChanged(InputItemWash item, FlowWashRecord flowRecord, boolean isUpdate) {
        return !isUpdate && !flowRecord.compareTo(item.record);
    }

    /**
     * Walks detail, flowEtFinishTimeObj and etWashBackFinishTime null-safely. Any null link gives
     * the empty string, so callers can assign the result without a check.
     */
    public static String getEtWashBackFinishTime(FlowDetail detail) {
        return detail != null && detail.flowEtFinishTimeObj != null && detail.flowEtFinishTimeObj.etWashBackFinishTime != null
                ? detail.flowEtFinishTimeObj.etWashBackFinishTime
                : "";
    }

    /**
     * With isEmptyList false the editable form row is added. With it true no form row is added,
     * and the returned form item is the itemWash argument as passed, which may be null.
     */
    public static UiResult<? extends MultiItemEntity, InputItemWash> createSendUi(
            FlowDetail flowDetail,
            boolean isModify,
            boolean isCreateNew,
            InputItemWash itemWash,
            boolean isEmptyList,
            String cutNo
    ) {
        // A raw list, because it holds several different row item types.
        ArrayList list = new ArrayList<>();
        list.add(InputItemDanInfo.flowItemByDanMaker(flowDetail.order, flowDetail.cutNoString(cutNo)));
        // An empty cutNo maps to cut id 0; a non-numeric cutNo makes Integer.parseInt throw
        // NumberFormatException.
        int cutId = TextUtils.isEmpty(cutNo) ? 0 : Integer.parseInt(cutNo);
        list.add(InputItemSumInfo.itemMaker(flowDetail.sumInfoInWash(cutId)));

        if (!isEmptyList) {
            FlowWashRecord newRecord = flowDetail.washSend.newRecord();
            newRecord.cutId = cutId;
            newRecord.etWashBackFinishTime = getEtWashBackFinishTime(flowDetail);
            // Only the modify case with an existing itemWash keeps the caller's item, refreshing
            // its images from washSend; create-new and every other case build a fresh item around
            // newRecord.
            if (isCreateNew) {
                itemWash = InputItemWash.itemMaker(flowDetail.washSend, newRecord);
                list.add(itemWash);
            } else if (isModify && itemWash != null) {
                itemWash.bean.updateImg(flowDetail.washSend);
                list.add(itemWash);
            } else {
                itemWash = InputItemWash.itemMaker(flowDetail.washSend, newRecord);
                list.add(itemWash);
            }

            FlowCutBean cutBean = flowDetail.findCutFromCutBranchListByCutId(cutNo);
            if (cutBean != null) {
                // Prefills the cut's remaining quantity, clamped at zero: a cut total of 100 with
                // 30 already sent gives 70, while 20 with 30 sent gives 0. This also runs for a
                // kept item, overwriting its qty.
                itemWash.record.qty = Math.max(0, cutBean.sumQty - flowDetail.washSend.sumQty);
            }

            // The order's default wash factory is copied only when its name is present; an empty
            // id string then becomes 0.
            if (!TextUtils.isEmpty(flowDetail.order.defultWashFactoryName)) {
                itemWash.record.washFactoryId = TextUtils.isEmpty(flowDetail.order.defultWashFactoryId)
                        ? 0
                        : Integer.parseInt(flowDetail.order.defultWashFactoryId);
                itemWash.record.washFactoryName = flowDetail.order.defultWashFactoryName;
            }
        }

        if (!DataUtil.isListEmpty(flowDetail.washSend.list)) {
            list.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(
                            Arrays.asList(
                                    Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                                    Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)
                            ))
            ));
            list.add(FlowWashRecord.headerSend(4));
            // The record objects themselves go into the list, so the flowId loop below changes the
            // same instances the list shows.
            list.addAll(flowDetail.washSend.list);
            list.add(flowDetail.washSend.sumMaker(4));

            for (FlowWashRecord record : flowDetail.washSend.list) {
                record.flowId = flowDetail.order.id;
            }
        }

        return UiResult.create(list, itemWash);
    }

    /**
     * Unlike createSendUi, this always builds a new form item and leaves qty and the wash factory
     * as the record has them. It works on flowRecord.clone() rather than on flowRecord.
     */
    public static UiResult<? extends MultiItemEntity, InputItemWash> createEditSendUi(FlowDetail flowDetail, FlowWashRecord flowRecord, String cutNo) {
        ArrayList list = new ArrayList<>();
        list.add(InputItemDanInfo.flowItemByDanMaker(flowDetail.order, flowDetail.cutNoString(cutNo)));
        int cutId = TextUtils.isEmpty(cutNo) ? 0 : Integer.parseInt(cutNo);
        list.add(InputItemSumInfo.itemMaker(flowDetail.sumInfoInWash(cutId)));
        InputItemWash itemMaker = InputItemWash.itemMaker(flowDetail.washSend, flowRecord.clone());
        // The record's finish time is replaced with the flow's current value, or with the empty
        // string when the flow has none.
        itemMaker.record.etWashBackFinishTime = getEtWashBackFinishTime(flowDetail);
        list.add(itemMaker);

        if (!DataUtil.isListEmpty(flowDetail.washSend.list)) {
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(
                            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false))
                    )
            ));
            list.add(FlowWashRecord.headerSend(4));
            list.addAll(flowDetail.washSend.list);

            list.add(flowDetail.washSend.sumMaker(4));

            for (FlowWashRecord record : flowDetail.washSend.list) {
                record.flowId = flowDetail.order.id;
            }
        }

        return UiResult.create(list, itemMaker);
    }
}
