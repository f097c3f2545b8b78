/*
 * Serializable pair of an order and its craft list. getDanInfo returns the order's display
 * elements, or null when no order is set.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.util.spanutil.Elements;

import java.io.Serializable;
import java.util.ArrayList;

public class AuditDetailData implements Serializable {
    public AuditDetailOrder order;
    public ArrayList<OrderCraft> craftDataList;

    public Elements getDanInfo() {
        if (order == null) {
            return null;
        }
        return order.getDanInfoElements();
    }

}
