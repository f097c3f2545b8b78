/*
 * Holds one inventory operation record and shows it as one item type in a multi-type list and as
 * four table columns. Column 1 combines style, status, user and the color/size pair. Column 2
 * shows the quantity before, the quantity moved and the quantity after. Column 3 shows store, time
 * and comment. Column 4 depends on optType: outbound rows (2) show client and price, and other
 * rows show source, task number, cut number and an error quantity.
 */
package com.weltalia.cloth.entity.inventory;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;

public class InventoryDetailModel implements MultiItemEntity, Tablizable, Serializable {

    /**
     * optType
     * 2 出
     * 3 调拨
     */
    public int optType;

    public int optQty;

    public String taskNo;

    public String comment;

    public String ClientName;

    public String optStatus;

    public String optUser;

    public String code;

    public String colorName;

    public String styleNo;

    public String price;

    public String optTime;

    public int styleId;

    public String storeName;
    public String errOty;
    public int optBeforeQty;
    public int optAfterQty;
    public String cutNo;
    public String sourceName;

    @Override
    public int getItemType() {
        // Every record reports item type 1, so the adapter renders all rows with one layout.
        return 1;
    }

    @Override
    public String getColumn1() {
        return styleNo
                + StringFogRuntime.b(new byte[]{})
                + optStatus
                + StringFogRuntime.b(new byte[]{})
                + optUser
                + StringFogRuntime.b(new byte[]{})
                + getColorSizePairString();
    }

    /**
     * optType 2 counts as outbound here, and that alone decides which form getColumn4 takes.
     */
    public boolean isOptOut() {
        return optType == 2;
    }

    public boolean isOptTransfer() {
        //3：调拨
        return optType == 3;
    }

    @Override
    public String getColumn2() {
        // The three integers are concatenated with fixed pieces between them; for example, before
        // 10, moved 3 and after 7 shows 10, 3 and 7 in that order.
        return optBeforeQty
                + StringFogRuntime.b(new byte[]{})
                + optQty
                + StringFogRuntime.b(new byte[]{})
                + optAfterQty;
    }

    public String getColorSizePairString() {
        // Passes colorName, then code, to DataUtil.joinNonEmptyVarargs; getColumn1 reuses this
        // text as its last part.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), colorName, code);
    }

    @Override
    public String getColumn3() {
        return storeName
                + StringFogRuntime.b(new byte[]{})
                + optTime
                + StringFogRuntime.b(new byte[]{})
                + comment;
    }

    @Override
    public String getColumn4() {
        // Outbound rows build the text by plain concatenation of client and price. Other rows go
        // through joinNonEmptyVarargs, and errOty is added with its prefix only when it is
        // non-empty; otherwise an empty string is passed in its place.
        return isOptOut()
                ? StringFogRuntime.b(new byte[]{})
                + ClientName
                + StringFogRuntime.b(new byte[]{})
                + price
                : DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + sourceName, taskNo,
                cutNo, TextUtils.isEmpty(errOty) ? "" : StringFogRuntime.b(new byte[]{}) + errOty);
    }
}
