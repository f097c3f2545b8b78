/*
 * Table row for an order showing task and style numbers, the class names with order quantity, and
 * issued/delivery dates, as list view type 6. The fields are private and no setter is shown.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class NoCutItem implements MultiItemEntity, Tablizable {
    private String taskNo;
    private String styleNo;
    private String bigClassName;
    private String subClassName;
    private int orderQty;
    private String issuedDate;
    private String deliveryDate;
    private String clientName;

    @Override
    public String getColumn1() {
        // Plain string concatenation, so a null task or style number appears as "null".
        return taskNo + StringFogRuntime.b(new byte[]{}) + styleNo;
    }

    @Override
    public String getColumn2() {
        // The class names are joined by `DataUtil.concatWithDefaultSeparator`, and the order
        // quantity gets the piece unit.
        return DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + orderQty + HomeUnit.qtyUnit;
    }

    @Override
    public String getColumn3() {
        // Dates are inserted as stored, each after its own text from `StringFogRuntime.b`.
        return StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}) + deliveryDate;
    }

    @Override
    public String getColumn4() {
        return "";
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
