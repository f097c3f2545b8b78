/*
 * Builds the row list for the back-wash defective input screen. It adds an order info row and two
 * input rows that share one InputItemDefective. When the order has defect records, it also adds a
 * titled table of them. The chosen input item is returned with the list in a UiResult, so the
 * caller keeps editing the same object the rows display.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.util;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemDefective;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemSpanInfo;
import com.weltalia.cloth.entity.SharedUiWrapper;
import com.weltalia.cloth.entity.progress.FlowDefectiveRecord;
import com.weltalia.cloth.entity.progress.FlowOrderDefectiveBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;

public class FlowBackDfInputUiCreator {
    public static UiResult<? extends MultiItemEntity, InputItemDefective> buildDefectiveInputUi(FlowOrderDefectiveBean orderInfo, boolean isFirstBind, boolean isSyncCutting, InputItemDefective fromCutting, boolean isViewMode, String cutIdString, String fWashFactoryString, boolean isSyncWashFactoryFromCutRecord) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();

        //info
        ArrayList<FlowDefectiveRecord> backUnQualifiedList = orderInfo.washSendList;
        list.add(InputItemSpanInfo.makerByOrder(orderInfo));


        // Empty text gives 0, and non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        int cutId = TextUtils.isEmpty(cutIdString) ? 0 : Integer.parseInt(cutIdString);

        //in view mode the given item is kept as is
        InputItemDefective defective = fromCutting;
        // Outside view mode, a fresh item built from a new empty record is used, except on a first
        // bind without sync, where a non-null fromCutting is reused. In view mode fromCutting is
        // kept, and if it is null no input rows are added.
        if (!isViewMode) {
            FlowDefectiveRecord emptyRecord = orderInfo.newRecord();

            if (isSyncCutting) {
                defective = InputItemDefective.maker(fWashFactoryString, emptyRecord, orderInfo);
            } else {
                if (isFirstBind && fromCutting != null) {
                    defective = fromCutting;
                } else {
                    defective = InputItemDefective.maker(fWashFactoryString, emptyRecord, orderInfo);
                }
            }
        }

        //input
        if (defective != null) {
            // Both wrappers hold the same instance, so an edit made through either row lands in
            // one record.
            list.add(new SharedUiWrapper(2, defective));
            list.add(new SharedUiWrapper(8, defective));

            //record data init
            FlowDefectiveRecord record = defective.record;
            // The reset leaves id 0 and an empty name when washSend is empty; otherwise the first
            // washSend entry supplies both. A reused fromCutting record is overwritten too.
            record.fId = 0;
            record.fName = "";
            if (!DataUtil.isListEmpty(backUnQualifiedList)) {
                FlowDefectiveRecord backUnQualified0 = backUnQualifiedList.get(0);
                record.fId = backUnQualified0.fId;
                record.fName = backUnQualified0.fName;
            }
        }


        //data list
        if (!DataUtil.isListEmpty(orderInfo.defectList)) {
            // The section runs title, header, the order's defect rows, then the order's sum row;
            // header and sum both take 4.
            list.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            list.add(FlowWashRecord.headerBackDft(4));
            list.addAll(orderInfo.defectList);
            list.add(orderInfo.sumMaker(4));
        }


        return UiResult.create(list, defective);
    }
}
