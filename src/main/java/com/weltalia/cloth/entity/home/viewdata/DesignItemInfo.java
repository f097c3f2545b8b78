/*
 * A selectable stage entry that DesignHomeData lists, carrying an id, a label, an order count and
 * the detail items shown when the entry is chosen.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.fabricmanagement.DesignDetailItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class DesignItemInfo extends BaseSeletable {

    public int uniqueId;
    public String tag;
    public int orderNum;
    public List<DesignDetailItem> list;

    public String showInfo() {
        // The text is the count followed by a StringFogRuntime separator and then the tag.
        return this.orderNum + StringFogRuntime.b(new byte[]{}) + this.tag;
    }

    @Override
    public String getString() {
        return "";
    }
}
