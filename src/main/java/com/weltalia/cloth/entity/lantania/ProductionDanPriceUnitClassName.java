/*
 * Class-name price row nested under a price group. It reports item type 1 and level 2, and it is
 * an expandable item whose sub-items are its list entries once autoLoadList has run. All four
 * column getters return null, so the row supplies no table text through Tablizable.
 */
package com.weltalia.cloth.entity.lantania;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;

import java.util.List;

public class ProductionDanPriceUnitClassName extends AbstractExpandableItem<ProductionDanPriceUnitListBean> implements MultiItemEntity , Tablizable {
    public double price;
    public String className;
    public List<ProductionDanPriceUnitListBean> list;
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getColumn1() {
        return null;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }
    /**
     * Adds each entry of list as a sub-item in list order. A null or empty list adds nothing.
     */
    public void autoLoadList() {
        if (!DataUtil.isListEmpty(list)) {
            for (int i = 0;i<list.size();i++) {
                addSubItem(list.get(i));
            }
        }
    }
}
