/*
 * Plain holder for a title, an order count, an order quantity and a flow status string.
 */
package com.weltalia.cloth.entity.home.viewdata;

public class BulkItemInfo {
    public String title;
    public int orderNum;
    public int orderQty;
    public String flowStatus;
}
