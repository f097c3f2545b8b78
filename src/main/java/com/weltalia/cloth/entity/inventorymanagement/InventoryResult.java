/*
 * Pairs a style's header info with its per-color/size inventory rows.
 */
package com.weltalia.cloth.entity.inventorymanagement;

import java.util.ArrayList;

public class InventoryResult {
    public InventoryInfo info;
    public ArrayList<InventorySize> list;
}
