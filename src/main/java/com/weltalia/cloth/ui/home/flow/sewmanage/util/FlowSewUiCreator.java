/*
 * Builds the item lists for the sewing screens: an order header with the cut number, a summary, an
 * InputItemSew form, and, when the flow has sewing history, a heading, a table header, the history
 * records and a totals row. buildSewUi makes or reuses the form depending on its flags, or leaves
 * it out when toAdd is true. buildRecordUi builds the form from an existing record. Both builders
 * return the list with the form through UiResult and write into detail: history records get the
 * order id, and buildRecordUi also sets order.cutNo.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.util;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSew;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FlowSewUiCreator {

    public static UiResult<? extends MultiItemEntity, InputItemSew> buildSewUi(FlowDetail detail,
                                                       boolean addBind, boolean addFinal, InputItemSew inputSew,
                                                       boolean toAdd, String cutNo, boolean isAdd, int sewQty) {
        ArrayList<MultiItemEntity> dataList = new ArrayList<>();
        dataList.add(InputItemDanInfo.flowItemByCutNoMaker(detail.order, detail.cutNoString(cutNo)));
        // An empty or null cutNo means cut id 0; any other value must be a decimal integer, or
        // parseInt throws NumberFormatException.
        int cutId = TextUtils.isEmpty(cutNo) ? 0 : Integer.parseInt(cutNo);
        dataList.add(InputItemSumInfo.itemMaker(detail.sumInfoInSew(cutId)));
        final String taskNo = detail.order.taskNo;
        // With toAdd true no form is added, and the inputSew argument is returned unchanged,
        // possibly null.
        if (!toAdd) {
            FlowSewRecord record = detail.sew.newRecord();
            record.cutId = cutId;
            record.cutNo = detail.sew.cutNo;
            record.syncSewSpecFactoryGroupsFromSewSpecByCutNo(detail.sewSpec);
            // addFinal takes priority over addBind; binding happens only when addBind is set and a
            // form was passed in, and otherwise a new form is built as in the addFinal case.
            if (addFinal) {//添加新的记录
                inputSew = InputItemSew.itemMaker(detail.sew, record, taskNo, isAdd);
                dataList.add(inputSew);
            } else if (addBind && inputSew != null) {//绑定已有记录
                inputSew.sew.updateImg(detail.sew);
                dataList.add(inputSew);
            } else {// 默认操作
                inputSew = InputItemSew.itemMaker(detail.sew, record, taskNo, isAdd);
                dataList.add(inputSew);
            }
            // sewQty is stored on the new record after the form is built; in the bind branch this
            // record is not placed in the list.
            record.sewQty = sewQty;
        }
        if (!DataUtil.isListEmpty(detail.sew.list)) {
            List<Element> elementList = new ArrayList<>();
            elementList.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 16, CC.black, CC.seBai, true));
            String str = StringFogRuntime.decrypt(new byte[]{});
            elementList.add(Element.of(str, 14, CC.googleRed, CC.seBai, false));
            dataList.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(elementList)));
            dataList.add(FlowSewRecord.header());
            // Every history record is stamped with the order id before being added, so each row
            // carries the flow it belongs to.
            for (FlowSewRecord record : detail.sew.list) {
                record.flowId = detail.order.id;
            }
            dataList.addAll(detail.sew.list);
            dataList.add(detail.sew.sumMaker());
        }

        return UiResult.create(dataList, inputSew);
    }

    public static UiResult<? extends MultiItemEntity, InputItemSew> buildRecordUi(FlowDetail detail,
                                                          FlowSewRecord record, String cutNo) {
        ArrayList<MultiItemEntity> dataList = new ArrayList<>();
        FlowOrderBean o = detail.order;
        // This writes the sewing cut number into detail.order itself, since o is the same object.
        o.cutNo = detail.sew.cutNo;
        dataList.add(InputItemDanInfo.flowItemByCutNoMaker(o, detail.cutNoString(cutNo)));
        final String taskNo = detail.order.taskNo;
        int mCutId = TextUtils.isEmpty(cutNo) ? 0 : Integer.parseInt(cutNo);
        dataList.add(InputItemSumInfo.itemMaker(detail.sumInfoInSew(mCutId)));
        // The form is built from record.clone() rather than from record, with isAdd false.
        InputItemSew sewTotal = InputItemSew.itemMaker(detail.sew, record.clone(), taskNo, false);
        dataList.add(sewTotal);
        if (!DataUtil.isListEmpty(detail.sew.list)) {
            List<Element> elementList = new ArrayList<>();
            elementList.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 16, CC.black, CC.seBai, true));
            String str = StringFogRuntime.decrypt(new byte[]{});
            elementList.add(Element.of(str, 14, CC.googleRed, CC.seBai, false));
            dataList.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(elementList)));
            dataList.add(FlowSewRecord.header());
            for (FlowSewRecord record1 : detail.sew.list) {
                record1.flowId = detail.order.id;
            }
            dataList.addAll(detail.sew.list);
            dataList.add(detail.sew.sumMaker());
        }

        return UiResult.create(dataList, sewTotal);
    }

    /**
     * Returns false whenever isFinal is true; otherwise returns true when record.compareTo reports
     * no match with the form's record.
     */
    public static boolean isSewRecordChanged(InputItemSew inputSew, FlowSewRecord record, boolean isFinal) {
        return !isFinal && !record.compareTo(inputSew.record);
    }
}
