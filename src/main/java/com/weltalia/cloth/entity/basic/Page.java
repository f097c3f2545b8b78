/*
 * Holds paging counters from a response, where pageIndex, size and total return c, s and t.
 * Through Tablizable it renders t next to q or qdouble as table text, and several stock getters
 * build similar labelled strings.
 */
package com.weltalia.cloth.entity.basic;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;

public class Page implements Serializable, Tablizable {
    public int c;
    public int d;
    public double ddouble;
    public int n;
    public int p;
    public int q;
    public double qdouble;
    public int s;
    public int t;
    public int x;

    public int pageIndex() {
        return c;
    }

    public int size() {
        return s;
    }

    public int total() {
        return t;
    }

    /**
     * Joins t and the integer q around a StringFogRuntime string.
     */
    @Override
    public String getColumn1() {
        return t+StringFogRuntime.b(new byte[]{})+q;
    }

    /**
     * Same as column 1 but uses qdouble, formatted by DataUtil.formatDoubleNoTrailingZeros.
     * Columns 3 and 4 return empty strings, so only two cells carry data.
     */
    @Override
    public String getColumn2() {
        return t+StringFogRuntime.b(new byte[]{})+ DataUtil.formatDoubleNoTrailingZeros(qdouble);
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        return "";
    }

    public String getFStockCount() {
        return StringFogRuntime.b(new byte[]{})+t;
    }

    /**
     * Builds a label, t, a second label, then qdouble without trailing zeros; the four methods
     * below follow the identical pattern.
     */
    public String getFStockInGood() {
        return StringFogRuntime.b(new byte[]{})+t+StringFogRuntime.b(new byte[]{})+DataUtil.formatDoubleNoTrailingZeros(qdouble);
    }

    public String getFStockInventory() {
        return StringFogRuntime.b(new byte[]{})+t+StringFogRuntime.b(new byte[]{})+DataUtil.formatDoubleNoTrailingZeros(qdouble);
    }

    public String getFStockOutGood() {
        return StringFogRuntime.b(new byte[]{})+t+StringFogRuntime.b(new byte[]{})+DataUtil.formatDoubleNoTrailingZeros(qdouble);
    }

    public String getFfrStockInGood() {
        return StringFogRuntime.b(new byte[]{})+t+StringFogRuntime.b(new byte[]{})+DataUtil.formatDoubleNoTrailingZeros(qdouble);
    }

    public String getFfrStockInventory() {
        return StringFogRuntime.b(new byte[]{})+t+StringFogRuntime.b(new byte[]{})+DataUtil.formatDoubleNoTrailingZeros(qdouble);
    }

    /**
     * Returns 0 for every instance, so all pages share a single Tablizable item type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
