/*
 * Formats flow statistics: data amounts, percentages rounded to two or one decimals, and prefixed
 * numbers. Percentages are also mapped to a color resource and to a 0..1 progress fraction. An
 * exact zero percentage returns a fixed decoded string instead of being rounded.
 */
package com.weltalia.cloth.util;

import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FlowStatFormat {
    public static String formatDataAmount(double v) {
        return DataUtil.formatDoubleNoTrailingZeros(v);
    }

    public static String formatPercentTwoDecimals(double percent) {
        if (percent == 0) {
            return StringFogRuntime.decode(new byte[]{});
        }
        return roundToPlainString(percent, 2);
    }

    public static String formatPercentOneDecimal(double percent) {
        if (percent == 0) {
            return StringFogRuntime.decode(new byte[]{});
        }
        return roundToPlainString(percent, 1) + StringFogRuntime.decode(new byte[]{});
    }

    public static String roundToPlainString(double percent, int scale) {
        // Going through Double.toString avoids binary noise, and rounding is half-up: 12.345 at
        // scale 2 gives 12.35, and 12.50 strips to 12.5.
        BigDecimal b = new BigDecimal(Double.toString(percent)).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        // Stripping zeros can leave a negative scale (100.0 becomes 1E+2), so the scale is reset
        // to 0 to print "100" rather than exponent form.
        if (b.scale() < 0) {
            b = b.setScale(0);
        }
        return b.toPlainString();
    }

    public static String formatWithPrefix(double v) {
        // US symbols keep '.' as the decimal separator whatever the device locale is.
        DecimalFormat g = new DecimalFormat(StringFogRuntime.decode(new byte[]{}), DecimalFormatSymbols.getInstance(Locale.US));
        return StringFogRuntime.decode(new byte[]{}) + g.format(v);
    }

    public static int getProgressColor(double percent) {
        // Zero or below, and NaN, fail the upper checks: at or below 0 gives the zero color, at or
        // above 100 gives the done color, and 50 gives the primary color.
        if (percent <= 0) {
            return R.color.flow_stat_zero_text;
        }
        if (percent >= 100) {
            return R.color.flow_stat_done;
        }
        return R.color.flow_make_primary;
    }

    public static float toProgressFraction(double percent) {
        double d = percent / 100.0;
        // NaN fails every comparison, so it needs its own check; negative values clamp to 0, 150
        // clamps to 1, and 42 gives 0.42f.
        if (Double.isNaN(d) || d < 0) {
            return 0;
        }
        if (d > 1) {
            return 1;
        }
        return (float) d;
    }
}
