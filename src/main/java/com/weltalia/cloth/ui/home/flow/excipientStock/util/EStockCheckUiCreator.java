/*
 * Builds the list rows for an excipient stock-check entry, and keeps a "latest records" section at
 * the end of the shared display list in step with that entry. createCheckItemResult wraps a new
 * record in an input item, attaches the flow progress tags and factory section, and returns the
 * item both on its own and as the only row of a list. appendCheckLatestRecords runs whenever fresh
 * latest records arrive. It removes the old section and appends a new one, then stores the new
 * records on the input item so the next call knows which rows to remove.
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
 * 辅料盘点 - 列表项创建与最近记录分区
 */
public class EStockCheckUiCreator {

    // ===== 新增盘点项 =====
    public static UiResult<? extends MultiItemEntity, EStockInputItem> createCheckItemResult(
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

    public static void appendCheckLatestRecords(ArrayList<ExcipientRecord> newRecords,
                                   EStockInputItem checkInputItem,
                                   ArrayList<MultiItemEntity> displayList) {
        // The previous section's records are found through the input item rather than by scanning,
        // so recordsLatest must hold exactly the list added by the last call; removeAll then drops
        // every display entry equal to one of them.
        ArrayList<ExcipientRecord> checkItems1 = checkInputItem.recordsLatest;
        List<MultiItemEntity> toRemoveList = new ArrayList<>();
        if (!DataUtil.isListEmpty(checkItems1)) {
            toRemoveList.addAll(checkItems1);
        }
        // 需要移除的分区项类型
        List<Integer> ids = Arrays.asList(3, 4);
        // Every row of type 3 or 4 is queued for removal wherever it sits, which covers the header
        // built with type 4 below. The Integer is unboxed, so the comparison is numeric.
        for (MultiItemEntity item : displayList) {
            for (Integer id : ids) {
                if (id == item.getItemType()) {
                    toRemoveList.add(item);
                    break;
                }
            }
        }
        if (!DataUtil.isListEmpty(toRemoveList)) {
            displayList.removeAll(toRemoveList);
        }
        // With no new records the old section is only removed; otherwise the description row, the
        // header and then the records go to the end of the list, so two records add four rows.
        if (!DataUtil.isListEmpty(newRecords)) {
            String en = StringFogRuntime.b(new byte[]{});
            Element e = Element.of(en, 16, CC.black, CC.seBai, true);
            displayList.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(
                    Collections.singletonList(e))));
            displayList.add(ExcipientRecord.headerLatestRecordInCheck(4));
            displayList.addAll(newRecords);
        }
        // This is assigned even when newRecords is empty, so a later call removes nothing stale.
        checkInputItem.recordsLatest = newRecords;
    }
}
