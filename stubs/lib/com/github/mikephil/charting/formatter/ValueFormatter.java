// Stand-in for the MPAndroidChart library (not served by any registry): only what this app calls.
package com.github.mikephil.charting.formatter;

/** Turns a value (bar value or axis position) into the text drawn for it. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        // The library's base method returns String.valueOf(value), such as "3.0"; this stub gives
        // "3", or one decimal such as "2.5".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
