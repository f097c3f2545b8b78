/*
 * Page of purchase summary rows whose total block can become a trailing total row for
 * FFBFabricBuySummaryInfo.listHasSum.
 */
package com.weltalia.cloth.entity.ffb;

import com.weltalia.cloth.entity.basic.PageLizeData;

public class FFBPageLizeDataFabricBuySummary<T> extends PageLizeData<T> {
    public TotalSummary total;

    public static class TotalSummary {

        public double amount;
        public double paidAmount;
        public double unpaidAmount;

        /**
         * Builds a row flagged isTotalRow with the three doubles as strings, so 0.0 becomes "0.0",
         * which formatMoney later shows blank; the names stay null.
         */
        public FFBFabricBuySummaryInfo toFFBFabricBuySummaryInfo(){
            FFBFabricBuySummaryInfo info = new FFBFabricBuySummaryInfo();
            info.isTotalRow = true;
            info.amount = String.valueOf(amount);
            info.paidAmount = String.valueOf(paidAmount);
            info.unpaidAmount = String.valueOf(unpaidAmount);
            return info;
        }
    }
}
