/*
 * List entry of item type 2 that wraps one excipient record together with optional lists and a
 * factory section. itemMaker sets only record, so the other fields stay null until a caller fills
 * them.
 */
package com.weltalia.cloth.entity.estock;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricstock.FactorySectionItem;
import com.weltalia.cloth.util.ConfigMaster;

import java.util.ArrayList;

public class EStockInputItem implements MultiItemEntity {

    public ExcipientRecord record;
    public ArrayList<StringIdTag> flowProgresses;
    public ArrayList<ExcipientRecord> recordsLatest;
    public FactorySectionItem factorySectionItem;

    @Override
    public int getItemType() {
        return 2;
    }

    public static EStockInputItem itemMaker(ExcipientRecord record) {
        EStockInputItem item = new EStockInputItem();
        item.record = record;
        return item;
    }

    public boolean showContent() {
        // Expects record to be set; content shows only when the record has a non-empty flowType.
        return !TextUtils.isEmpty(record.flowType);
    }


    public boolean haveNoFactory() {
        // Both conditions must hold: the record has no factoryId and the ConfigMaster switch is
        // off.
        return TextUtils.isEmpty(record.factoryId) && ConfigMaster.getInstance().isSwitchOff();
    }

    public boolean canChooseFactory() {
        // Reads factorySectionItem directly, so it must be assigned first. A single factory gives
        // false.
        return factorySectionItem.factoryList.size()>1;
    }
}
