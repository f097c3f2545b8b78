/*
 * Wraps one numeric grid value so it can become a chart Entry or BarEntry, with the model kept as
 * the entry's data.
 */
package com.weltalia.cloth.entity;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * <p>
 * file description: 数值型网格视觉模型
 */
public class FloatRawGridModel extends BaseSeletable {
    public float value;
    public String index;
    public String rawGuid;
    public int sign;

    /**
     * The int parameter shadows the String index field, so x comes from the argument and y from
     * value. The same applies to toBarEntry.
     */
    public Entry toEntry(int index) {
        return new Entry(index, value, this);
    }

    public BarEntry toBarEntry(int index) {
        return new BarEntry(index, value, this);
    }

    @Override
    public String getString() {
        // Returns the same text as toString.
        return toString();
    }

    @Override
    public String toString() {
        return StringFogRuntime.b(new byte[]{}) + index + "'" + StringFogRuntime.b(new byte[]{}) + value + StringFogRuntime.b(new byte[]{}) + rawGuid + "'}";
    }
}
