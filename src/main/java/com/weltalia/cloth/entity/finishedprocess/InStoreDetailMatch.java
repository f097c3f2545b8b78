/*
 * Represents one matched row of an in-store detail and turns it into TypedStringIdTag cells for
 * display. header builds the row label from rowTitle, adding clientName and outTime only when
 * outTime is non-empty. sum and sumAmount leave zero totals blank. textBold and autoIncreaseHeight
 * test the title or label against strings from StringFogRuntime.b.
 */
package com.weltalia.cloth.entity.finishedprocess;

import android.text.TextUtils;

import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class InStoreDetailMatch{
    public String rowTitle;
    public int totalQty;
    public String number;
    public String totalPrice, price, outTime, clientName;
    public List<CodeQtyPair> list;

    /**
     * These static factories build tags with a null item, so they are tied to no particular row.
     */
    public static TypedStringIdTag<InStoreDetailMatch> commonSum() {
        return new TypedStringIdTag<>(StringFogRuntime.b(new byte[]{}), null);
    }

    public static TypedStringIdTag<InStoreDetailMatch> commonSumAmount() {
        return new TypedStringIdTag<>(StringFogRuntime.b(new byte[]{}), null);
    }

    public static TypedStringIdTag<InStoreDetailMatch> commonheader() {
        return new TypedStringIdTag<>(StringFogRuntime.b(new byte[]{}), null);
    }

    /**
     * Builds a fresh header tag on each call, so the check follows the current rowTitle,
     * clientName and outTime.
     */
    public boolean autoIncreaseHeight() {
        return header().idString.contains(StringFogRuntime.b(new byte[]{}));
    }

    public TypedStringIdTag<InStoreDetailMatch> header() {
        return new TypedStringIdTag<>(TextUtils.isEmpty(outTime) ? rowTitle : rowTitle + StringFogRuntime.b(new byte[]{}) + clientName + StringFogRuntime.b(new byte[]{}) + outTime, this);
    }

    /**
     * A zero quantity gives an empty string instead of "0"; for example, totalQty 5 gives "5".
     */
    public TypedStringIdTag<InStoreDetailMatch> sum() {
        return new TypedStringIdTag<>(totalQty != 0 ? "" + totalQty : "", this);
    }

    public TypedStringIdTag<InStoreDetailMatch> sumAmount() {
        // A null, empty or zero-valued totalPrice gives a blank cell; for example, "0.00" parses
        // to 0 and shows blank, while "12.5" is shown as given.
        String strPrice = !(TextUtils.isEmpty(totalPrice) || Double.parseDouble(totalPrice) == 0) ? totalPrice : "";
        return new TypedStringIdTag<>(strPrice, this);
    }

    /**
     * True only for a non-empty rowTitle that contains at least one of two strings from
     * StringFogRuntime.b.
     */
    public boolean textBold() {
        return !(TextUtils.isEmpty(rowTitle) || (!rowTitle.contains(StringFogRuntime.b(new byte[]{}))
                && !rowTitle.contains(StringFogRuntime.b(new byte[]{}))));
    }

}
