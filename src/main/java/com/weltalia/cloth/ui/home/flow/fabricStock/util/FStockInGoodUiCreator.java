/*
 * Builds and then refreshes the item list shown when fabric goods are taken into stock.
 * createUiResult starts the list with one input item made from the latest input record and tied to
 * the current factory section, and returns the list paired with that item. refreshLatestRecords
 * later rewrites the tail of that same list in place: it drops the records shown before and every
 * entry of item type 3 or 4, then, if new records exist, appends a title line, a header row and
 * the records. The input item keeps the records last shown in recordsLatest, which tells the next
 * refresh what to remove.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.fabricstock.FStockInGoodInputItem;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.entity.fabricstock.FactorySectionItem;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FStockInGoodUiCreator {
    public static UiResult<? extends MultiItemEntity, FStockInGoodInputItem> createUiResult(FabricInputRecord latestRecord, boolean needClear, boolean isInEditMode, FactorySectionItem currentSectionItem) {
        ArrayList<MultiItemEntity> data = new ArrayList<>();

        // The list starts with this one input item; record rows are added afterwards by
        // refreshLatestRecords.
        FStockInGoodInputItem item = FStockInGoodInputItem.itemMaker(latestRecord);
        // The section is set on the item before it is returned, so a caller using the item sees
        // the section right away; a null section is stored as null.
        item.factorySectionItem = currentSectionItem;
        data.add(item);
        return UiResult.create(data, item);
    }

    /**
     * Use to refresh the latest data in ui
     * @param latestRecords newest data
     * @param item currently item
     * @param data the object that be displayed in ui
     */
    public static void refreshLatestRecords(ArrayList<FabricInputRecord> latestRecords, FStockInGoodInputItem item, ArrayList<MultiItemEntity> data) {
        // Records appended by the previous refresh, read before recordsLatest is replaced at the
        // end of this method.
        ArrayList<FabricInputRecord> oldRecords = item.recordsLatest;
        List<MultiItemEntity> needRemove = new ArrayList<>();
        if (!DataUtil.isListEmpty(oldRecords)) {
            needRemove.addAll(oldRecords);
        }
        /*get old data from ui*/
        List<Integer> fabricInputRecordTypes = Arrays.asList(new Integer[]{3, 4});
        for (MultiItemEntity element : data) {
            int i_type = element.getItemType();
            for (Integer type : fabricInputRecordTypes) {
                // The Integer is unboxed here, so this compares values rather than references.
                if (type == i_type) {
                    needRemove.add(element);
                    break;
                }
            }
        }
        /*removed old data in ui*/
        if (!DataUtil.isListEmpty(needRemove)) {
            // removeAll matches by equals; an entry that is in oldRecords and also has a matching
            // type is still just removed once.
            data.removeAll(needRemove);
        }
        // An empty new list leaves no title line or header behind, only the surviving entries.
        if (!DataUtil.isListEmpty(latestRecords)) {
            /*add new data to ui*/
            data.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(
                    Collections.singletonList(Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            // The new rows go after all surviving entries; e.g. [input, r1] refreshed with [r2,
            // r3] becomes [input, title, header, r2, r3].
            data.add(FabricInputRecord.headerLatestRecord(4));
            data.addAll(latestRecords);
        }
        // Stored even when empty, so a later refresh removes no old records but still clears types
        // 3 and 4.
        item.recordsLatest = latestRecords;
    }

}
