/*
 * Builds and then refreshes the item list shown for a fabric stock check. createUiResult starts
 * the list with one input item made from the latest check record and returns the list paired with
 * that item. refreshLatestRecords later edits that same list in place: it drops the records shown
 * last time and every entry of item type 3 or 4, then, when new records exist, appends a title
 * line, a header row and the records. The input item remembers the records last shown in
 * recordsLatest, which is how the next refresh knows what to remove.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.fabricstock.FStockCheckInputItem;
import com.weltalia.cloth.entity.fabricstock.FabricStockCheckRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FStockCheckUiCreator {

    /**
     * The list returned holds only the input item; record rows are added later by
     * refreshLatestRecords on this same list.
     */
    public static UiResult<? extends MultiItemEntity, FStockCheckInputItem> createUiResult(FabricStockCheckRecord latestRecord) {
        ArrayList<MultiItemEntity> data = new ArrayList<>();
        FStockCheckInputItem item = FStockCheckInputItem.itemMaker(latestRecord);
        data.add(item);
        return UiResult.create(data, item);
    }

    /**
     * Use to refresh the latest data in ui
     * @param latestRecords newest data
     * @param item currently item
     * @param data the object that be displayed in ui
     */
    public static void refreshLatestRecords(ArrayList<FabricStockCheckRecord> latestRecords, FStockCheckInputItem item, ArrayList<MultiItemEntity> data) {
        // The records appended by the previous refresh, read back from the item before it is
        // overwritten at the end.
        ArrayList<FabricStockCheckRecord> oldRecords = item.recordsLatest;
        List<MultiItemEntity> needRemove = new ArrayList<>();
        if (!DataUtil.isListEmpty(oldRecords)) {
            needRemove.addAll(oldRecords);
        }
        /*get old data from ui*/
        List<Integer> FabricStockCheckRecordTypes = Arrays.asList(new Integer[]{3, 4});
        for (MultiItemEntity element : data) {
            int i_type = element.getItemType();
            for (Integer type : FabricStockCheckRecordTypes) {
                // The Integer is unboxed for the comparison, so values are compared, not
                // references.
                if (type == i_type) {
                    needRemove.add(element);
                    break;
                }
            }
        }
        /*removed old data in ui*/
        if (!DataUtil.isListEmpty(needRemove)) {
            // removeAll matches by equals, so an entry found both in oldRecords and by type is
            // simply removed once.
            data.removeAll(needRemove);
        }
        // With no new records, the list is left with only what survived removal: no title line and
        // no header.
        if (!DataUtil.isListEmpty(latestRecords)) {
            /*add new data to ui*/
            data.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(
                    Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            // Title, header and records go after whatever survived, so the newest records always
            // end the list; e.g. [input, r1, r2] refreshed with [r3] becomes [input, title,
            // header, r3].
            data.add(FabricStockCheckRecord.headerLatestRecord(4));
            data.addAll(latestRecords);
        }
        // Stored even when empty, so the next refresh has no old records to drop but still clears
        // types 3 and 4.
        item.recordsLatest = latestRecords;
    }

}
