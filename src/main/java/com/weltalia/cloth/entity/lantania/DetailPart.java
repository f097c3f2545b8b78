/*
 * Generic list entry for a multi-type adapter: getItemType returns itemType, which picks the row
 * layout, and data carries the payload.
 */
package com.weltalia.cloth.entity.lantania;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DetailPart<T> implements MultiItemEntity {
    public int itemType;
    public T data;
    public String tag;
    public String desc;
    /**
     * Defaults to true, and neither constructor changes it.
     */
    public boolean requestFocus=true;

    public DetailPart(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public DetailPart(int itemType, String tag, T data) {
        this.itemType = itemType;
        this.data = data;
        this.tag = tag;
    }
}
