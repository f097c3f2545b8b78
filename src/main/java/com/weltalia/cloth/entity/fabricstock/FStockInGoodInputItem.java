/*
 * Entry state for one fabric stock-in record in a multi-type list. It pairs the FabricInputRecord
 * with a factory selector and with records awaiting verification, which setToVerify replaces as a
 * whole and the undone-area methods read.
 */
package com.weltalia.cloth.entity.fabricstock;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.util.ConfigMaster;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 面料入库 操作记录item
 */
public class FStockInGoodInputItem implements MultiItemEntity {

    public FabricInputRecord record;
    public FactorySectionItem factorySectionItem;
    public ArrayList<FabricInputRecord> recordsLatest;

    public static FStockInGoodInputItem itemMaker(FabricInputRecord record) {
        FStockInGoodInputItem item = new FStockInGoodInputItem();
        item.record = record;
        item.factorySectionItem = FactorySectionItem.maker();
        return item;
    }

    /**
     * Created with the object, so it is never null. setToVerify copies entries into it, so later
     * changes to the caller's list are not seen.
     */
    ArrayList<FabricInputRecord> toVerifyList = new ArrayList<>();

    public void setToVerify(ArrayList<FabricInputRecord> list) {
        toVerifyList.clear();
        toVerifyList.addAll(list);
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public boolean haveNoFactory() {
        return TextUtils.isEmpty(record.factoryId) && ConfigMaster.getInstance().isSwitchOff();
    }

    public boolean canChooseFactory() {
        // A choice needs at least two factories.
        return factorySectionItem.factoryList.size()>1;
    }

    public boolean showUndoneArea() {
        // Shown only when records await verification and this record's transAuditId is 0.
        return !toVerifyList.isEmpty() && record.transAuditId==0 ;
    }

    public String showInfoUndoneArea() {
        // The pending count sits between two fixed strings, so three pending records put 3 in the
        // middle.
        return StringFogRuntime.b(new byte[]{}) + toVerifyList.size() +  StringFogRuntime.b(new byte[]{});
    }



}
