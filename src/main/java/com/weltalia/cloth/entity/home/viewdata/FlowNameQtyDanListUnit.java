/*
 * Row model for an expandable list, with level 2 and item type 2, that carries a name, a count, a
 * quantity and an output value. Gson fills num, qty and name from any of several JSON keys, and
 * autoLoadList copies list into the sub-items. Column methods build display text by appending
 * HomeUnit suffixes to the numbers.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

public class FlowNameQtyDanListUnit<T extends MultiItemEntity> extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity , Tablizable {

    @SerializedName(alternate = {"cutNum", "orderNum"}, value = "num")
    public int num;

    @SerializedName(alternate = {"cutQty", "washSendQty", "packQty", "orderQty", "errQty", "finishQty", "outQty"}, value = "qty")
    public int qty;

    @SerializedName(alternate = {"washFactoryName", "clientName"}, value = "name")
    public String name;

    public double outValue;

    public ArrayList<T> list;

    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Appends every list element as a sub-item, in order, and adds nothing when
     * DataUtil.isListEmpty reports the list empty.
     */
    public void autoLoadList() {
        if (DataUtil.isListEmpty(list))
            return;
        for (int i = 0; i < list.size(); i++) {
            addSubItem(list.get(i));
        }
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getColumn1() {
        return name;
    }

    @Override
    public String getColumn2() {
        return getColumn2Impl(true);
    }

    /**
     * isUnDan true appends danUnit and false appends cutUnit; for num 3, getColumn2 gives 3
     * followed by danUnit.
     */
    public String getColumn2Impl(boolean isUnDan) {
        return num + (isUnDan ? HomeUnit.danUnit : HomeUnit.cutUnit);
    }

    @Override
    public String getColumn3() {
        return qty + HomeUnit.qtyUnit;
    }

    @Override
    public String getColumn4() {
        return "";
    }

    public String outColumn1() {
        return name;
    }

    public String outColumn2() {
        return num + HomeUnit.cutUnit;
    }

    public String outColumn3() {
        return qty + HomeUnit.qtyUnit;
    }

    public String outValueColomn1() {
        return outColumn1();
    }

    public String outValueColomn2() {
        return outColumn2();
    }

    public String outValueColomn3() {
        return outColumn3();
    }

    /**
     * The only method that uses outValue, which it formats with DataUtil and follows with amtUnit.
     */
    public String outValueColomn4() {
        return DataUtil.formatDoubleNoTrailingZeros(outValue) + HomeUnit.amtUnit;
    }

}
