/*
 * Holds one craft step of a cut order with its price, needed and submitted quantities and
 * progress, and turns those numbers into display text through FlowStatFormat. progressDescription
 * joins the name, count and progress texts into one line.
 */
package com.weltalia.cloth.entity.flowproductstatistics;

import android.text.TextUtils;

import com.weltalia.cloth.util.FlowStatFormat;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowCutCraftItem {
    public int index;
    public int craftId;

    public String craftName;
    public String craftCode;
    public double currentPrice;
    public String priceRemark;
    public double needQty;
    public double submitQty;
    public double progressPercent;

    public String indexShown() {
        return String.valueOf(index);
    }

    /**
     * An empty or null craftName is replaced by a constant fallback text, so the name part of any
     * joined text is never null.
     */
    public String nameShown() {
        return TextUtils.isEmpty(craftName) ? StringFogRuntime.b(new byte[]{}) : craftName;
    }

    public String priceShown() {
        return StringFogRuntime.b(new byte[]{}) + FlowStatFormat.formatDataAmount(currentPrice);
    }

    /**
     * Submitted quantity comes first, then a constant separator, then the needed quantity, both
     * formatted the same way.
     */
    public String countShown() {
        return FlowStatFormat.formatPercentTwoDecimals(submitQty) +
                StringFogRuntime.b(new byte[]{}) +
                FlowStatFormat.formatPercentTwoDecimals(needQty);
    }

    public String progressLabel() {
        return FlowStatFormat.formatPercentOneDecimal(progressPercent);
    }

    public float progressRatio() {
        return FlowStatFormat.toProgressFraction(progressPercent);
    }

    public String progressDescription() {
        return nameShown() + StringFogRuntime.b(new byte[]{}) + countShown() + StringFogRuntime.b(new byte[]{}) + progressLabel();
    }

    public boolean hasRemark() {
        return !TextUtils.isEmpty(priceRemark);
    }

    /**
     * With no remark the result is an empty string rather than the prefix alone.
     */
    public String remarkShown() {
        return hasRemark() ? StringFogRuntime.b(new byte[]{}) + priceRemark : "";
    }
}
