/*
 * Totals row for the per-employee view: overall count and amount, user and biller counts, and
 * page-level amount and count. It reports item type 0 at level 2, and every table column is null.
 */
package com.weltalia.cloth.entity.productionordersubmitquery;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;

public class SubmitQuerySumByEmp extends AbstractExpandableItem implements MultiItemEntity, Tablizable {
    public double totalCount;
    public int userCount;
    public int billerCount;
    public double totalAmount;
    /**
     * Both page values are doubles, unlike the int userCount and billerCount.
     */
    public double pageAmount,pageCount;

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

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
