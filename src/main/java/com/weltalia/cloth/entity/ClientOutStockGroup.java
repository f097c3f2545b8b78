/*
 * Groups out-stock detail rows for one client and renders the client name, the count with
 * quantity, and the total price as styled text for a table row. It implements Tablizable with item
 * type 0 and empty plain columns, so visible content comes from the three getColumnSpan methods.
 * Each of them builds a one-element list at size 14 in CC.black with CC.seBai and passes it to
 * DataUtil.buildSpannable.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ClientOutStockGroup implements Tablizable {
    /**
     * Gson reads the detail rows from the JSON key "list".
     */
    @SerializedName("list")
    public List<OutStockDetail> list;
    public String clientName;
    public int countNum;
    public int outQty;
    public double totalPrice;

    @Override
    public int getItemType() {
        return 0;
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

    public SpannableString getColumnSpan1() {
        List<Element> list = new ArrayList<>();
        int bigTextSize = 14;
        int normalCol = CC.black;
        // A null clientName is replaced by a fixed fallback string, so the element never receives
        // null text.
        list.add(Element.of(clientName == null ? StringFogRuntime.b(new byte[]{}) : clientName, bigTextSize, normalCol, CC.seBai, false));
        return DataUtil.buildSpannable(list);
    }

    public SpannableString getColumnSpan2() {
        List<Element> list = new ArrayList<>();
        int bigTextSize = 14;
        int normalCol = CC.black;
        // The text is countNum, a fixed separator string, then outQty, joined by string
        // concatenation.
        list.add(Element.of(countNum + StringFogRuntime.b(new byte[]{85}) + outQty, bigTextSize, normalCol, CC.seBai, false));
        return DataUtil.buildSpannable(list);
    }

    public SpannableString getColumnSpan3() {
        List<Element> list = new ArrayList<>();
        int bigTextSize = 14;
        int normalCol = CC.black;
        // A total of exactly 0.0 shows as an empty cell; any other value goes through
        // DataUtil.formatDoubleNoTrailingZeros.
        list.add(Element.of(totalPrice == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(totalPrice), bigTextSize, normalCol, CC.seBai, false));
        return DataUtil.buildSpannable(list);
    }
}
