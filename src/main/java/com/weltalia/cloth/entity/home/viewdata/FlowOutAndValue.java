/*
 * Outbound stock record shown as item type 6, whose Tablizable column methods all return empty.
 * Display text comes instead from outColomn1, outColomn2 and the outValue variants, which join the
 * fields with constant text. outValueColomn3 also adds the price and outValue, both formatted by
 * DataUtil.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowOutAndValue implements MultiItemEntity, Tablizable {

    public int id;
    public int outFactoryId;
    public String cutNo;
    public String styleNo;
    public int colorId;
    public String colorName;
    public String packNo;
    public int outQty;
    public double price;
    public String outStockNo;
    public double outValue;
    public String outTime;
    public String outUserName;
    public String outFactoryName;
    public String clientName;

    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public String getColumn1() {
        return "";
    }

    @Override
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        return "";
    }

    public String outColomn1() {
        // The cut number and user name segments, together with their surrounding constant text,
        // are left out entirely when the field is null or empty.
        String c = TextUtils.isEmpty(cutNo) ? "" : (StringFogRuntime.b(new byte[]{})+cutNo+StringFogRuntime.b(new byte[]{}));
        String v = TextUtils.isEmpty(outUserName) ? "" : (StringFogRuntime.b(new byte[]{})+outUserName+StringFogRuntime.b(new byte[]{}));
        // The other fields are joined without checks, so a null outStockNo, styleNo or colorName
        // shows as the text null.
        return outStockNo + StringFogRuntime.b(new byte[]{}) + styleNo +c+ StringFogRuntime.b(new byte[]{}) + colorName + v;
    }

    public String outColomn2() {
        return StringFogRuntime.b(new byte[]{}) + packNo + StringFogRuntime.b(new byte[]{}) + outQty + StringFogRuntime.b(new byte[]{}) + outTime;
    }

    public String outColomn3() {
        return "";
    }

    public String outValueColomn1() {
        return outColomn1();
    }

    public String outValueColomn2() {
        return outColomn2();
    }

    /**
     * Unlike outColomn3, which is always empty, this shows the price and then the output value.
     */
    public String outValueColomn3() {
        return StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(price) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(outValue);
    }

}
