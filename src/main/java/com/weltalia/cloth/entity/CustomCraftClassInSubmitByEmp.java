/*
 * Named group of ProductionOrderSubmit.CraftListBean entries, shaped like CustomCraftClass.
 * className serves as both its display string and first table column, columns two to four return
 * null, and its adapter item type is fixed at 0.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;

import java.util.List;

public class CustomCraftClassInSubmitByEmp extends BaseSeletable implements Tablizable, MultiItemEntity {

    public int id;
    public String className;
    public List<CraftListBean> crafts;

    @Override
    public String getString() {
        return className;
    }

    @Override
    public String getColumn1() {
        return className;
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

    @Override
    public int getItemType() {
        return 0;
    }

}
