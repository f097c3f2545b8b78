/*
 * A washing-progress row shown in a multi-type list and as table columns. getItemType returns 6,
 * and the column getters join its fields with StringFogRuntime.b separators and HomeUnit.qtyUnit
 * suffixes.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class WashingOverUnit implements MultiItemEntity, Tablizable {
    public int orderQty;
    public int cutQty;
    public int washBackQty;
    public int washingQty;
    public int washSendQty;
    public String clientName;
    public String cutNo;
    public String cutTime;
    public String deliveryDate;
    public String bigClassName;
    public String subClassName;
    public String taskNo;
    public String styleNo;
    public String issuedDate;
    public String washSendTime;
    public String washFactoryName;


    @Override
    public int getItemType() {
        return 6;
    }
    /**
     * Task number, style number and cut number in that order; a null field is joined as "null".
     */
    @Override
    public String getColumn1() {
        return taskNo + StringFogRuntime.b(new byte[]{}) + styleNo +StringFogRuntime.b(new byte[]{})+ cutNo;
    }

    /**
     * Category names joined by DataUtil.concatWithDefaultSeparator, followed by the order, cut and
     * wash-send quantities, each with HomeUnit.qtyUnit.
     */
    @Override
    public String getColumn2() {
        return DataUtil.concatWithDefaultSeparator(bigClassName,subClassName) +  StringFogRuntime.b(new byte[]{}) + orderQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) + cutQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) + washSendQty +HomeUnit.qtyUnit;
    }

    /**
     * Issued date, delivery date, cut time and wash-send time, each preceded by a
     * StringFogRuntime.b string.
     */
    @Override
    public String getColumn3() {
        return StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{})+deliveryDate +StringFogRuntime.b(new byte[]{})+cutTime+StringFogRuntime.b(new byte[]{})+washSendTime;
    }

    /**
     * The fourth column is always the empty string.
     */
    @Override
    public String getColumn4() {
        return "";
    }
}
