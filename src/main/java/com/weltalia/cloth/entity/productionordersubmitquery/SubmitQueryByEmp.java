/*
 * Per-employee row holding user name and id, biller total amount and count, and the employee's
 * BillersBean entries. It reports item type 1 at level 2, and every table column returns null.
 */
package com.weltalia.cloth.entity.productionordersubmitquery;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;

import java.util.List;

public class SubmitQueryByEmp extends AbstractExpandableItem implements MultiItemEntity, Tablizable {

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
        return 1;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    public String userName;
    public int userid;
    public double billerAmount;
    public int billerCount;
    /**
     * Held as a plain list; nothing in this class adds these entries as sub-items.
     */
    public List<BillersBean> billers;
}
