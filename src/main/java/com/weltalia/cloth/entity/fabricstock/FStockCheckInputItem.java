/*
 * Editable state for one fabric stock-check entry in a multi-type list. It wraps a
 * FabricStockCheckRecord together with the selectable stock types, the sign of the counted change
 * and the factory lists. Create it with itemMaker, then call setFabricStockTypes before the
 * selection-based methods, because toSaveMap, checkDestOriginSame and
 * changeTransTypeDirectByUserFactoryList read stockTypeSelected without a null check. Changing the
 * type can reset the record's transfer values and re-derive the sign, and toSaveMap then turns the
 * record into string parameters with signed quantities.
 */
package com.weltalia.cloth.entity.fabricstock;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 面料盘点 操作记录item
 */

public class FStockCheckInputItem implements MultiItemEntity {

    public FabricStockCheckRecord record;

    public ArrayList<StringIdTag> stockTypes;//返回的type列表

    public StringIdTag stockTypeSelected;//当前选中type

    /**
     * true multiplies the quantities by 1 in toSaveMap, and false multiplies them by -1.
     */
    public boolean statusPlusOrMinus = true;//盘点结果 正负值

    /**
     * Its size drives canShooseUserFactory (one or more) and canChooseUserFactory (more than one).
     */
    public ArrayList<StringIdTag> userFactoryList;

    public ArrayList<StringIdTag> allFactoryList;//全部厂区列表

    public ArrayList<FabricStockCheckRecord> recordsLatest;//历史盘点记录（这个布料）


    /**
     * stockTypeSelected and recordsLatest stay null here, while the three lists start empty so
     * their size checks never meet null.
     */
    public static FStockCheckInputItem itemMaker(FabricStockCheckRecord record) {
        FStockCheckInputItem item = new FStockCheckInputItem();
        item.record = record;
        item.stockTypes = new ArrayList<>();
        item.statusPlusOrMinus = true;
        item.userFactoryList = new ArrayList<>();
        item.allFactoryList = new ArrayList<>();
        return item;
    }

    /**
     * Maps a stock type id to a sign: one fixed id sets positive and two others set negative. An
     * empty or unmatched id keeps the current sign.
     */
    private void changeStatusPlusOrMinus(String stockType) {
        if (TextUtils.isEmpty(stockType)) {
            return;
        }

        if (TextUtils.equals(stockType, StringFogRuntime.b(new byte[]{}))) {
            statusPlusOrMinus = true;
            return;
        }

        if (TextUtils.equals(stockType, StringFogRuntime.b(new byte[]{}))) {
            statusPlusOrMinus = false;
            return;

        }

        if (TextUtils.equals(stockType, StringFogRuntime.b(new byte[]{}))) {
            statusPlusOrMinus = false;
        }

    }

    public void setFabricStockTypes(ArrayList<StringIdTag> types) {
        stockTypes.clear();
        stockTypes.addAll(types);

        // Always selects the first entry, so an empty types list makes get(0) throw
        // IndexOutOfBoundsException.
        stockTypeSelected = types.get(0);
        stockTypeSelected.setSelected(true);

        changeStatusPlusOrMinus(stockTypeSelected.idString);

    }

    /**
     * Runs checkToChangeTransArea before the empty check, so the transfer reset happens even when
     * there are no types. The loop marks only the entries whose id equals type.idString and
     * re-derives the sign. If nothing matches, every entry is unselected but stockTypeSelected
     * keeps its old value.
     */
    public void changeStockTypeSelected(StringIdTag type) {
        if (null == type) {
            return;
        }

        checkToChangeTransArea(type);


        if (DataUtil.isListEmpty(stockTypes)) {
            return;
        }

        for (StringIdTag it : stockTypes) {
            boolean selected = TextUtils.equals(it.idString, type.idString);
            if (selected) {
                stockTypeSelected = it;
            }
            it.setSelected(selected);
        }
        changeStatusPlusOrMinus(stockTypeSelected.idString);
    }


    /**
     * A manual flip lasts only until the next type change, which overwrites it when the new type
     * maps to a sign.
     */
    public void toggleStatusPlusOrMinus() {
        statusPlusOrMinus = !statusPlusOrMinus;
    }


    public boolean checkStockTypeInBalance() {
        // Compares the selected id with a fixed id, and gives false while nothing is selected; the
        // transfer check below works the same way.
        return stockTypeSelected != null && TextUtils.equals(stockTypeSelected.idString, StringFogRuntime.b(new byte[]{}));
    }

    public boolean checkStockTypeInTransfer() {
        return stockTypeSelected != null && TextUtils.equals(stockTypeSelected.idString, StringFogRuntime.b(new byte[]{}));
    }

    public boolean canShooseUserFactory() {
        // Unlike canChooseUserFactory, one factory is enough here; canChooseUserFactory needs at
        // least two for a real choice.
        return userFactoryList.size() >= 1;
    }

    public boolean canChooseUserFactory() {
        return userFactoryList.size() > 1;
    }

    public boolean canChooseDestFactory() {
        return allFactoryList.size() > 1;
    }

    /**
     * factoryId is sent only when the configuration switch is off and is empty otherwise. Both
     * quantities are multiplied by the sign before formatting, so changeFabricNum 12.5 with a
     * negative sign gives -12.5. A null comment, destination or destination comment becomes empty
     * text, and a null transPrice gets a fixed default.
     */
    public HashMap<String, String> toSaveMap() {
        HashMap<String, String> map = new HashMap<>();

        map.put(StringFogRuntime.b(new byte[]{}), record.fabricFactoryId);
        map.put(StringFogRuntime.b(new byte[]{}), record.fabricId);
        map.put(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? record.factoryId : "");

        double pm = statusPlusOrMinus ? 1 : -1;
        String inputFNum = DataUtil.formatDoubleNoTrailingZeros(record.changeFabricNum * pm);
        String inputRollNum = DataUtil.formatDoubleNoTrailingZeros(pm * record.changeRollNum);

        map.put(StringFogRuntime.b(new byte[]{}), inputFNum);
        map.put(StringFogRuntime.b(new byte[]{}), inputRollNum);
        map.put(StringFogRuntime.b(new byte[]{}), record.optTime);

        map.put(StringFogRuntime.b(new byte[]{}), record.recordGuid);

        map.put(StringFogRuntime.b(new byte[]{}), record.comment == null ? "" : record.comment);
        // Throws NullPointerException if no type was ever selected.
        map.put(StringFogRuntime.b(new byte[]{}), stockTypeSelected.idString);
        map.put(StringFogRuntime.b(new byte[]{}), record.factoryIdDest == null ? "" : record.factoryIdDest);
        map.put(StringFogRuntime.b(new byte[]{}), record.commentDest == null ? "" : record.commentDest);
        map.put(StringFogRuntime.b(new byte[]{}), "" + record.transType);
        map.put(StringFogRuntime.b(new byte[]{}), record.transPrice == null ? StringFogRuntime.b(new byte[]{}) : record.transPrice);

        return map;
    }

    @Override
    public int getItemType() {
        return 2;
    }


    /**
     * oldNull is reused here to mean "changed": it is true when nothing was selected before or
     * when the ids differ, and then the record's transfer values are reset. Choosing the same type
     * again keeps them.
     */
    private void checkToChangeTransArea(StringIdTag type) {
        boolean oldNull = stockTypeSelected == null;
        boolean newNull = type == null;
        if (!oldNull && !newNull) {
            oldNull = !TextUtils.equals(stockTypeSelected.idString, type.idString);
        }
        //类型配置不相同 才清除数据
        if (oldNull || newNull) {
            record.resetTransRelatedValues();
        }
    }


    public String checkDestOriginSame() {
        return record.checkDestOriginSame(stockTypeSelected.idString);
    }

    public String stockTypeNameStr() {
        return stockTypeSelected != null ? stockTypeSelected.name : "";
    }

    /**
     * Returns a new list of every factory except the one matching the record's factoryId.
     * TextUtils.equals treats two nulls as equal, so with a null factoryId only entries with a
     * null id are left out.
     */
    public ArrayList<StringIdTag> filterAllFactoryWithoutUserFactory() {
        ArrayList<StringIdTag> destList = new ArrayList<>();
        String userFactoryID = record.factoryId;
        for (StringIdTag it : this.allFactoryList) {
            if (!TextUtils.equals(it.idString, userFactoryID)) {
                destList.add(it);
            }
        }
        return destList;
    }

    public boolean needShowUserFactory() {
        // The user factory is shown for the transfer type, or whenever the user has at least one
        // factory.
        return checkStockTypeInTransfer() || canShooseUserFactory();
    }

    public boolean canChooseDestFactoryArea() {
        return canChooseDestFactory() && checkStockTypeInTransfer();
    }

    public void changeTransTypeDirectByUserFactoryList() {
        record.changeTransTypeByUserFactoryList(userFactoryList, stockTypeSelected.idString);
    }

    public boolean haveNoFactory() {
        // This is true only with no factoryId while the switch is off, the same switch under which
        // toSaveMap sends factoryId.
        return TextUtils.isEmpty(record.factoryId) && ConfigMaster.getInstance().isSwitchOff();
    }

}
