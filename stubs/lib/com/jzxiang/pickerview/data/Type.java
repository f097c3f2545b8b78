// Stand-in for the jzxiang TimePickerDialog library (not served by any registry): only what this app calls.
package com.jzxiang.pickerview.data;

/**
 * Which wheels the picker shows: each constant lists its fields, from year (0) to minute (4).
 */
public enum Type {
    ALL(0, 1, 2, 3, 4),
    YEAR_MONTH_DAY(0, 1, 2),
    YEAR_MONTH(0, 1),
    HOURS_MINS(3, 4),
    MONTH_DAY_HOUR_MIN(1, 2, 3, 4),
    YEAR(0),
    YEAR_MONTH_DAY_HOUR(0, 1, 2, 3),
    YEAR_MONTH_DAY_HOUR_HIDDEN_MIN(0, 1, 2, 3);

    private final int[] fields;

    Type(int... fields) {
        this.fields = fields;
    }

    /** Field indexes shown, 0 = year, 1 = month, 2 = day, 3 = hour, 4 = minute. */
    public int[] fields() {
        return fields.clone();
    }
}
