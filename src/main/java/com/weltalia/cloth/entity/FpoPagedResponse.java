/*
 * Wraps one page of delivery results with their totals and renders those totals as a styled
 * summary line. Gson reads the list from either a "dt" or a "list" key through the alternate name.
 * The two summary methods draw on different totals: one on the nested page, the other on the
 * top-level counts.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.basic.Page;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FpoPagedResponse<T> {

    @SerializedName("countNum")
    public int countNum;
    @SerializedName("outTotalQty")
    public int outTotalQty;
    @SerializedName("totalPrice")
    public double totalPrice;
    @SerializedName("page")
    public Page page;

    @SerializedName(value = "dt", alternate = "list")
    public List<T> dt;

    public SpannableString sumInDeliveryDan() {
        List<Element> elements = new ArrayList<>();
        String unit = StringFogRuntime.b(new byte[]{85});
        // Reads page.t and page.q, so page must be non-null here; both numbers get the same unit
        // suffix.
        elements.add(Element.of(page.t + unit, 15, CC.black, CC.seBai, false));
        elements.add(Element.of(page.q + unit, 15, CC.black, CC.seBai, false));
        return DataUtil.buildSpannable(elements);
    }

    public SpannableString sumInDeliveryDanByClient() {
        List<Element> elements = new ArrayList<>();
        String unit = StringFogRuntime.b(new byte[]{85});
        elements.add(Element.of(countNum + unit, 15, CC.black, CC.seBai, false));
        elements.add(Element.of(outTotalQty + unit, 15, CC.black, CC.seBai, false));
        elements.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(totalPrice), 15, CC.black, CC.seBai, false));
        return DataUtil.buildSpannable(elements);
    }
}
