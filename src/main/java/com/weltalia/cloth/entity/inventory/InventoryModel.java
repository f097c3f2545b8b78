/*
 * Summarizes one style's inventory for a selectable table row. Column 1 joins styleNo and optTime,
 * column 2 joins the store names and the total count, and getString, getColumn3 and getColumn4
 * return null.
 */
package com.weltalia.cloth.entity.inventory;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.UploadedImage;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class InventoryModel extends BaseSeletable implements MultiItemEntity, Tablizable {
    public int id;

    public String styleNo;

    public int inventoryNum;

    public String allStoreName;

    public String imageGuid;

    public List<UploadedImage> images;

    public String optTime;

    @Override
    public String getColumn1() {
    	return  styleNo+StringFogRuntime.b(new byte[]{}) +  optTime;
    }

    @Override
    public String getString() {
        return null;
    }

    public String getDetailInfo() {
        // Detail header text: a fixed leading piece, then styleNo, then inventoryNum.
        return StringFogRuntime.b(new byte[]{}) + styleNo
                + StringFogRuntime.b(new byte[]{})
                + inventoryNum;
    }

    @Override
    public String getColumn2() {
        return allStoreName
                + StringFogRuntime.b(new byte[]{})
                + inventoryNum;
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
        // Always item type 1, the same value InventoryDetailModel uses.
        return 1;
    }
}
