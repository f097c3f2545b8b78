/*
 * Paged result of T that also serves as a list row of item type 3 and carries summary counts.
 * toOrderQtySpan formats a caller-given order count and totalQty into a bold size-16 span: the
 * count in red, the total in green, each followed by black fixed text. The two toSumInfo methods
 * build plain strings from other sets of the counters. The four column getters return null, so
 * Tablizable callers must not expect text from this class.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class PageLizeDataWithSumInfo<T> extends PageLizeData<T>
        implements MultiItemEntity, Tablizable {
    public int countNum;
    public int cutQty;
    public int washBackQty;
    public int totalOrder;
    public int totalQty;
    public int totalPackQty;
    public int totalErrQty;
    public double totalAmount;
    public double pageAmount;
    public int totalRows;

    @Override
    public int getItemType() {
        return 3;
    }

    /**
     * orderCount comes from the caller, not from a field, while the quantity is this object's
     * totalQty. For example, 12 and 340 give the pieces "12", fixed text, "340", fixed text.
     */
    public SpannableString toOrderQtySpan(int orderCount){
        ArrayList<Element> elements = new ArrayList<>();
        Element first = Element.of(String.valueOf(orderCount),
                16, CC.googleRed, CC.seBai,true);
        Element second = Element.of(StringFogRuntime.b(new byte[]{}),
                16, CC.black, CC.seBai,true);
        Element third = Element.of(String.valueOf(totalQty),
                16, CC.currentGoogleGreen, CC.seBai,true);
        Element fourth = Element.of(StringFogRuntime.b(new byte[]{}),
                16, CC.black, CC.seBai,true);
        elements.add(first);
        elements.add(second);
        elements.add(third);
        elements.add(fourth);
        // Built through Elements.of and toSpannableString, with all four pieces bold.
        return Elements.of(elements).toSpannableString();
    }

    /**
     * Alternates countNum, cutQty and washBackQty with fixed text, and zero values still print as
     * "0".
     */
    public String toSumInfoInPackWarn(){
        return countNum + StringFogRuntime.b(new byte[]{}) + cutQty
                + StringFogRuntime.b(new byte[]{}) + washBackQty
                + StringFogRuntime.b(new byte[]{});
    }

    /**
     * Starts with fixed text, then adds countNum, totalPackQty and totalErrQty, each preceded by
     * fixed text.
     */
    public String toSumInfoInPackReport(){
        return StringFogRuntime.b(new byte[]{}) + countNum
                + StringFogRuntime.b(new byte[]{}) + totalPackQty
                + StringFogRuntime.b(new byte[]{}) + totalErrQty;
    }

    @Override
    public String getColumn1() {
        return null;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }
}
