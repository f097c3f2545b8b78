/*
 * Leaf row shared by the by-craft and by-cut views: one submission with time, user name, amount
 * and quantity. It reports item type 3, returns null for every table column and exposes a click
 * flag through Clickable.
 */
package com.weltalia.cloth.entity.productionordersubmitquery;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.listener.Clickable;

public class SubmitQueryCraftSubmitByDan implements MultiItemEntity, Tablizable, Clickable {
    public String time, userName;
    public double amount;
    public int submitQty;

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
        return 3;
    }

    /**
     * Public, and also reached through hasClicked and setHasClick; both paths use this one field,
     * which starts false.
     */
    public boolean hasClicked = false;

    @Override
    public boolean hasClicked() {
        return hasClicked;
    }

    @Override
    public void setHasClick(boolean hasClick) {
        hasClicked = hasClick;
    }
}
