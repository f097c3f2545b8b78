/*
 * Unit suffixes appended after numbers across the home view data. The fields are static and not
 * final, so reassigning one changes every label built afterwards.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class HomeUnit {
    public static String qtyUnit = StringFogRuntime.b(new byte[]{});
    public static String amtUnit = StringFogRuntime.b(new byte[]{});
    public static String danUnit = StringFogRuntime.b(new byte[]{});
    public static String timesUnit = StringFogRuntime.b(new byte[]{});
    public static String cutUnit = StringFogRuntime.b(new byte[]{});
}
