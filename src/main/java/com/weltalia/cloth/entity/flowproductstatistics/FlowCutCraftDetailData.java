/*
 * Holds one cut order with its craft items and derives list totals: whether any craft exists,
 * whether any item has a price remark, and the summed current price as display text. Both loops
 * skip null entries.
 */
package com.weltalia.cloth.entity.flowproductstatistics;

import com.weltalia.cloth.util.FlowStatFormat;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FlowCutCraftDetailData {
    public FlowCutCraftOrder order;
    public ArrayList<FlowCutCraftItem> craftList;

    public boolean hasCraft() {
        return craftList != null && !craftList.isEmpty();
    }

    public boolean hasPriceRemark() {
        if (craftList == null) {
            return false;
        }
        for (FlowCutCraftItem item : craftList) {
            if (item != null && item.hasRemark()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds currentPrice of each non-null item, and a null list gives 0. For example, prices 1.5
     * and 2.0 plus a null entry give 3.5.
     */
    public double unitPriceSum() {
        double sum = 0;
        if (craftList != null) {
            for (FlowCutCraftItem item : craftList) {
                if (item != null) {
                    sum = sum + item.currentPrice;
                }
            }
        }
        return sum;
    }

    public String unitPriceShown() {
        return FlowStatFormat.formatDataAmount(unitPriceSum());
    }

    public String unitPriceLine() {
        return StringFogRuntime.b(new byte[]{}) + unitPriceShown();
    }
}
