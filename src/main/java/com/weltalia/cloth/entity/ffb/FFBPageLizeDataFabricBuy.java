/*
 * Page of fabric-purchase rows that also carries totals, from which it builds the one-line summary
 * shown above the table.
 */
package com.weltalia.cloth.entity.ffb;

import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FFBPageLizeDataFabricBuy<T> extends PageLizeData<T> {
    public TotalTotal total;

    public String getHeaderText() {
        // When the response has no totals, the header is empty rather than showing zeros.
        if (total == null) {
            return "";
        }
        // Joins the count and the formatted quantity, roll and amount totals in that fixed order,
        // with decoded labels between them.
        return StringFogRuntime.decode(new byte[]{}) + total.count + StringFogRuntime.decode(new byte[]{})
                + DataUtil.formatDoubleNoTrailingZeros(total.fabricNum) + StringFogRuntime.decode(new byte[]{})
                + DataUtil.formatDoubleNoTrailingZeros(total.rollNum) + StringFogRuntime.decode(new byte[]{})
                + DataUtil.formatDoubleNoTrailingZeros(total.amount);
    }

    /**
     * Totals read by getHeaderText; count prints as an integer and the other three go through
     * formatDoubleNoTrailingZeros.
     */
    public static class TotalTotal {
        public int count;
        public double fabricNum;
        public double rollNum;
        public double amount;
    }
}
