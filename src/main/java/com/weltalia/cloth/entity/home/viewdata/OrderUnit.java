/*
 * Order row for the cut stage: column 1 joins task, style and cut numbers, column 2 the class
 * names with order and cut quantities, and column 3 the issued date, delivery date and cut time.
 * It shares view type 6 with the other order rows. Strings are concatenated directly, so a null
 * field shows as "null".
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class OrderUnit implements MultiItemEntity, Tablizable {
    public String taskNo;
    public String styleNo;
    public String cutNo;
    public String bigClassName;
    public String subClassName;
    public int orderQty;
    public String issuedDate;
    public String deliveryDate;
    public String clientName;
    public int cutQty;
    public String cutTime;

    @Override
    public String getColumn1() {
        return taskNo + StringFogRuntime.b(new byte[]{}) + styleNo + StringFogRuntime.b(new byte[]{}) + cutNo;
    }

    @Override
    public String getColumn2() {
        // Both quantities get the piece unit, with the order quantity placed before the cut
        // quantity.
        return DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + orderQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) + cutQty + HomeUnit.qtyUnit;
    }

    @Override
    public String getColumn3() {
        // Each value follows its own text from `StringFogRuntime.b`, in the order issued,
        // delivery, cut time.
        return StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}) + deliveryDate + StringFogRuntime.b(new byte[]{}) + cutTime;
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
