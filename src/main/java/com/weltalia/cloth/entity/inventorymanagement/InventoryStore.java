/*
 * One store's stock quantity for a matched color/size, read by InventorySize.
 */
package com.weltalia.cloth.entity.inventorymanagement;

import java.io.Serializable;

public class InventoryStore implements Serializable {
    public int storeId;
    public int matchId;
    public int qty;
    public String storeName;
}
