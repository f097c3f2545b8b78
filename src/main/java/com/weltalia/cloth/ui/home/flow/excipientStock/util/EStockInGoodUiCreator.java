/*
 * Creates the list rows for an excipient stock-in entry and maintains the latest-records section
 * that follows it in the display list. createInGoodItemResult makes the input item from a record
 * and attaches the progress tags and factory section. It returns that item together with a one-row
 * list holding it. appendInGoodLatestRecords replaces the section each time it is called. It first
 * removes the records remembered on the input item plus any row of type 3 or 4, and appends the
 * new section at the end. It then records the new list on the item for the next replacement.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.estock.EStockInputItem;
import com.weltalia.cloth.entity.estock.ExcipientRecord;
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

/**
 * 辅料入库 - 列表项创建与最近记录分区
 */
public class EStockInGoodUiCreator {

    // ===== 新增入库项 =====

    public static UiResult<? extends MultiItemEntity, EStockInputItem> createInGoodItemResult(
            ExcipientRecord newRecord,
            boolean showPositiveSign,
            boolean showNegativeSign,
            ArrayList<StringIdTag> productProgresses,
            FactorySectionItem factorySectionItem) {
        ArrayList<MultiItemEntity> items = new ArrayList<>();
        EStockInputItem inputItem = EStockInputItem.itemMaker(newRecord);
        inputItem.flowProgresses = productProgresses;
        inputItem.factorySectionItem = factorySectionItem;
        items.add(inputItem);
        return UiResult.create(items, inputItem);
    }

    // ===== 最近记录分区维护 =====

    /**
     * 更新列表中的最新记录分区。
     * newRecords:最新记录 新数据
     * inGoodInputItem:持有旧的最新记录的输入项
     * displayList:列表 全部数据
     */
    public static void appendInGoodLatestRecords(ArrayList<ExcipientRecord> newRecords,
                                   EStockInputItem inGoodInputItem,
                                   ArrayList<MultiItemEntity> displayList) {

        // 收集所有需要移除的项（含分区头）
        ArrayList<ExcipientRecord> checkItems1 = inGoodInputItem.recordsLatest;
        // Old records and section rows are gathered first and removed in one removeAll, because
        // the loop iterates displayList itself and removing inside it would break the iteration.
        List<MultiItemEntity> toRemoveList = new ArrayList<>();
        if (!DataUtil.isListEmpty(checkItems1)) {
            toRemoveList.addAll(checkItems1);
        }
        List<Integer> ids = Arrays.asList(3, 4);
        for (MultiItemEntity item : displayList) {
            for (Integer id : ids) {
                // Integer id is unboxed before comparing with the int item type, so 4 matches a
                // type-4 header regardless of boxing.
                if (id == item.getItemType()) {
                    toRemoveList.add(item);
                    break;
                }
            }
        }

        // 批量移除
        if (!DataUtil.isListEmpty(toRemoveList)) {
            displayList.removeAll(toRemoveList);
        }

        // Order is fixed: description, header of type 4, then the records; for three records the
        // list grows by five rows.
        if (!DataUtil.isListEmpty(newRecords)) {
            // 插入说明、分区头和记录
            displayList.add(InputItemListDesc.itemMaker(
                    DataUtil.buildSpannable(Collections.singletonList(
                            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true)))));
            displayList.add(
                    ExcipientRecord.headerLatestRecordInGood(4));
            displayList.addAll(newRecords);
        }
        // Stored even when empty, so the next call's removal list starts from what is actually
        // shown.
        inGoodInputItem.recordsLatest = newRecords;
    }

}
