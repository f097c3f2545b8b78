/*
 * Totals for a paged list, shown as a table row of item type 0, with counts and amounts for the
 * whole result and for the current page.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;

public class PageLizeTotal implements MultiItemEntity, Tablizable {
    public int totalSubmitQty;
    public int totalCount;
    public int pageCount;
    public double totalAmount;
    public double pageAmount;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getColumn1() {
        return "";
    }

    @Override
    public String getColumn2() {
        // Column 2 is totalCount as text, and column 3 turns totalAmount into text the way double
        // does, so 12.5 gives "12.5" and 3 gives "3.0". Column 1 is empty and column 4 is null.
        return totalCount + "";
    }

    @Override
    public String getColumn3() {
        return totalAmount + "";
    }

    @Override
    public String getColumn4() {
        return null;
    }
}
