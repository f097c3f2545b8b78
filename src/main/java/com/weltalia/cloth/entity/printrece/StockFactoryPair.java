/*
 * Holds a stock location whose id and name Gson reads under either of two JSON keys each, and
 * converts it to a StringIdTag.
 */
package com.weltalia.cloth.entity.printrece;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.basic.StringIdTag;

public class StockFactoryPair {
    /**
     * Gson accepts "id" or "stockId" when reading and writes "id".
     */
    @SerializedName(value = "id", alternate = "stockId")
    public String stockId;

    /**
     * Gson accepts "stockName" or "locationName" when reading and writes "stockName".
     */
    @SerializedName(value = "stockName", alternate = "locationName")
    public String stockName;
    public String factoryIds;

    public StringIdTag toStringIdTag() {
        return new StringIdTag(this.stockId, this.stockName);
    }
}
