/*
 * Holds the flow page's header totals for beds, quantity and amount, each a double filled from the
 * serialized names, and turns them into display strings and bar-chart ratios. Bed and quantity
 * values go through private helpers that format with FlowStatFormat.formatPercentTwoDecimals and
 * append a fixed suffix. Amounts use FlowStatFormat.formatWithPrefix instead. Every getter formats
 * on demand, so the output follows whatever the fields hold at call time.
 */
package com.weltalia.cloth.entity.flowproductstatistics;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.util.FlowStatFormat;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * 流程页头部总数据：床数、数量、金额三组统计，以及柱状图比例。
 */
public class FlowProductStatisticsSummary {

    @SerializedName("TotalBeds")
    public double totalBeds;

    @SerializedName("ProcessingBeds")
    public double processingBeds;

    @SerializedName("FinishedBeds")
    public double finishedBeds;

    @SerializedName("TotalQty")
    public double totalQty;

    @SerializedName("ProcessingQty")
    public double processingQty;

    @SerializedName("FinishedQty")
    public double finishedQty;

    @SerializedName("TotalAmount")
    public double totalAmount;

    @SerializedName("ProcessingAmount")
    public double processingAmount;

    @SerializedName("FinishedAmount")
    public double finishedAmount;

    /**
     * Formats a bed count with two decimals and appends a constant suffix from StringFogRuntime.b.
     */
    private String bedsLine(double beds) {
        return FlowStatFormat.formatPercentTwoDecimals(beds) + StringFogRuntime.b(new byte[]{});
    }

    /**
     * Same formatting as bedsLine, used for the quantity fields so the two groups can be changed
     * separately.
     */
    private String qtyLine(double qty) {
        return FlowStatFormat.formatPercentTwoDecimals(qty) + StringFogRuntime.b(new byte[]{});
    }

    /**
     * 图表柱长按三者中最大的床数等比缩放：总床数、处理中床数、已完成床数。
     */
    public float[] barRatios() {
        // The largest of the three bed counts becomes the full bar length. For example, total 10,
        // processing 4 and finished 6 give max 10 and ratios 1.0, 0.4 and 0.6.
        double maxBeds = Math.max(totalBeds, Math.max(processingBeds, finishedBeds));
        float r0;
        float r1;
        float r2;
        // When all three counts are zero or below, the guard returns three zeros instead of
        // dividing by zero or by a negative number.
        if (maxBeds <= 0) {
            r0 = 0f;
            r1 = 0f;
            r2 = 0f;
        } else {
            r0 = (float) (totalBeds / maxBeds);
            r1 = (float) (processingBeds / maxBeds);
            r2 = (float) (finishedBeds / maxBeds);
        }
        // The array order is fixed as total, processing, finished, and callers index it that way.
        return new float[]{r0, r1, r2};
    }

    public String totalQtyShown() {
        return qtyLine(totalQty);
    }

    public String processingQtyShown() {
        return qtyLine(processingQty);
    }

    public String finishedQtyShown() {
        return qtyLine(finishedQty);
    }

    public String totalBedsShown() {
        return bedsLine(totalBeds);
    }

    public String processingBedsShown() {
        return bedsLine(processingBeds);
    }

    public String finishedBedsShown() {
        return bedsLine(finishedBeds);
    }

    /**
     * Amounts skip the suffix helpers and use the prefixed formatter.
     */
    public String totalAmountShown() {
        return FlowStatFormat.formatWithPrefix(totalAmount);
    }

    public String processingAmountShown() {
        return FlowStatFormat.formatWithPrefix(processingAmount);
    }

    public String finishedAmountShown() {
        return FlowStatFormat.formatWithPrefix(finishedAmount);
    }
}
