/*
 * Plain pair of an order count and an order quantity.
 */
package com.weltalia.cloth.entity.home.viewdata;

public class BulkNumUnit {
  public   int orderNum;
  public int orderQty;
}
