/*
 * Serializable header of a style's inventory: its id, image references, style number and total
 * count across stores.
 */
package com.weltalia.cloth.entity.inventorymanagement;

import com.weltalia.cloth.entity.UploadedImage;

import java.io.Serializable;
import java.util.List;

public class InventoryInfo implements Serializable {

    public int id;
    public String imageGuid;
    public String styleNo;
    public int sumInventoryNum;
    public List<UploadedImage> images;

}
