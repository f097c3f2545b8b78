/*
 * List item holding a group flag and a JSON string. The type set by `itemMaker` becomes the item
 * type, -1 maps to 1, and the constructor alone leaves type 0.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeBarData implements MultiItemEntity {
    public boolean group;
    public String json;
    public int type;

    public HomeBarData(boolean group, String json) {
        this.group = group;
        this.json = json;
    }

    public static HomeBarData itemMaker(boolean group, String json, int type) {
        HomeBarData item = new HomeBarData(group, json);
        item.type = type;
        return item;
    }

    @Override
    public int getItemType() {
        return type == -1 ? 1 : type;
    }
}
