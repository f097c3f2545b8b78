/*
 * Carries one client's totals, an order count and a total quantity, for a summary table, and
 * exposes client, count and quantity as the first three Tablizable columns.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;

public class SumItemBulkView extends BaseSeletable implements Tablizable {

    public int orderNum;
    public int orderQty;
    public String clientName;

    public SumItemBulkView(int orderNum, int orderQty, String clientName){
        this.orderNum = orderNum;
        this.orderQty = orderQty;
        this.clientName = clientName;
    }

    @Override
    public String getColumn1() {
        return clientName;
    }

    @Override
    public String getColumn2() {
        // Concatenating with the empty literal turns the int into its decimal text, so 12 becomes
        // "12".
        return "" + orderNum;
    }

    @Override
    public String getColumn3() {
        return "" + orderQty;
    }

    @Override
    public String getColumn4() {
        return "";
    }

    @Override
    public int getItemType() {
        // Type 0 marks summary rows, while the detail items in this package return 1.
        return 0;
    }

    @Override
    public String getString() {
        return "";
    }
}
