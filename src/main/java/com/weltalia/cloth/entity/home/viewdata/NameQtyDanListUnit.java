/*
 * Expandable level-2 row parsed with Gson that shows a name, a `dan` count and a piece count as
 * table columns. Its child rows come from `list` and are attached only when `autoLoadList` is
 * called.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

public class NameQtyDanListUnit<T extends MultiItemEntity> extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity, Tablizable {
    /**
     * Gson fills this from "name" or from either alternate key; if several are present in one
     * object, the last one read wins.
     */
    @SerializedName(alternate = {"washFactoryName", "clientName"}, value = "name")
    public String name;
    @SerializedName(alternate = "orderNum", value = "num")
    public int num;
    @SerializedName(alternate = {"orderQty", "washingQty"}, value = "qty")
    public int qty;
    /**
     * Elements here are not children until `autoLoadList` copies them with `addSubItem`.
     */
    public ArrayList<T> list;


    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * 将列表中的元素加为子项
     */
    public void autoLoadList() {
        // A null or empty list adds nothing; otherwise the elements are added in list order.
        if (!DataUtil.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                addSubItem(list.get(i));
            }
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
        // The count is followed by `HomeUnit.danUnit`, and column 3 below uses `qtyUnit`; column 4
        // is always blank.
        return num + HomeUnit.danUnit;
    }

    @Override
    public String getColumn3() {
        return qty + HomeUnit.qtyUnit;
    }

    @Override
    public String getColumn4() {
        return "";
    }
}
