package com.weltalia.cloth.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The number formatting the screens show quantities and prices with. */
public class DataUtilTest {

    @Test
    public void numbersShowAtMostThreeDecimalsWithoutTrailingZeros() {
        assertEquals("1.5", DataUtil.formatDoubleNoTrailingZeros(1.50));
        assertEquals("2", DataUtil.formatDoubleNoTrailingZeros(2.0));
        assertEquals("0.063", DataUtil.formatDoubleNoTrailingZeros(0.0625));  // rounded half up
        assertEquals("-12.3", DataUtil.formatDoubleNoTrailingZeros(-12.30));
        assertEquals("1.000", DataUtil.formatDouble(3, 1));
    }
}
