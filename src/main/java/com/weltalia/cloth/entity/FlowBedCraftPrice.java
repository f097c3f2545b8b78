/*
 * Pairs one cut bed, given by id and number, with its list of craft price units.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.lantania.ProductionDanPriceUnit;
import com.weltalia.cloth.util.FlowBedKey;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * <p>
 * file description: 单床工艺抄报价明细
 */
public class FlowBedCraftPrice {
    public String cutId;
    public String cutNo; //裁床编号
    public ArrayList<ProductionDanPriceUnit> craftList;

    /**
     * Returns "" when cutNo trims to nothing. Otherwise it returns the trimmed number plus a
     * StringFogRuntime.b suffix. Callers test the length to see whether a bed has a label.
     */
    public String bedNoShown() {
        String bed = FlowBedKey.trimTrailingSymbol(cutNo);
        if (bed.length() == 0) return "";
        return bed + StringFogRuntime.b(new byte[]{});
    }
}
