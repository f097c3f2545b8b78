/*
 * Derives the selectable range of each date and time field of a picker from the configured start
 * and end bounds. The constructor reads config.startTime and config.endTime once, so reassigning
 * them later does not move the bounds. Each getMinX or getMaxX returns the full range of its field
 * unless that side is not date based and ViewUtils.matchesValues accepts the higher fields the
 * caller has already chosen. In that case the bound's own field value is used. Callers narrow
 * field by field, starting with the year.
 */
package app.calendar;

import app.time.DateRange;
import app.ui.timepicker.TimePickerConfig;
import viewutil.ViewUtils;

import java.util.Calendar;

/**
 * Restricts what dates the DatePicker can show.
 */
public class DateLimiter {
    public DateRange maxBounds;
    public DateRange minBounds;

    public boolean maxDateBased;
    public boolean minDateBased;

    public TimePickerConfig config;

    public DateLimiter(TimePickerConfig config) {
        this.config = config;
        minBounds = config.startTime;
        maxBounds = config.endTime;
        // A date-based bound turns off narrowing on its side, so every getter for that side
        // returns the full range.
        minDateBased = minBounds.isDateBased();
        maxDateBased = maxBounds.isDateBased();
    }

    /**
     * Gets the default time from the configuration
     */
    public DateRange getBoundsConfig() {
        return config.defaultTime;
    }

    public int getMinYear() {
        // With a date-based minimum, the year range starts at a fixed year.
        return minDateBased ? 2015 : minBounds.year;
    }

    public int getMaxYear() {
        // If only the maximum is date based, the span still counts from getMinYear, so a minimum
        // bound year of Y gives Y + 50.
        return maxDateBased ? getMinYear() + 50 : maxBounds.year;
    }

    public int getMinMonth(int year) {
        // The bound's month limits the start only when matchesValues accepts the chosen year for
        // minBounds; any other year starts at month 1.
        if (minDateBased || !ViewUtils.matchesValues(minBounds, year))
            return 1;
        else
            return minBounds.month;
    }

    public int getMaxMonth(int year) {
        if (maxDateBased || !ViewUtils.matchesValues(maxBounds, year))
            return 12;
        else
            return maxBounds.month;
    }

    public int getMinDay(int year, int month) {
        if (minDateBased || !ViewUtils.matchesValues(minBounds, year, month))
            return 1;
        else
            return minBounds.day;
    }

    public int getMaxDay(int year, int month) {
        if (maxDateBased || !ViewUtils.matchesValues(maxBounds, year, month)) {
            // Calendar resolves its fields lazily, so day 1 is set before the month to keep a
            // current day such as 31 from rolling a short month into the next one. For month 2 in
            // a leap year, index 1 is set and 29 is returned.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.DAY_OF_MONTH, 1); // Sometimes you don't have this
            // day
            cal.set(Calendar.MONTH, month - 1); // Note: zero based!
            return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else
            return maxBounds.day;
    }

    /**
     * Unlike the getters, these checks ignore minDateBased and ask ViewUtils.matchesValues
     * directly.
     */
    public boolean isMinYearValid(int year) {
        return ViewUtils.matchesValues(minBounds, year);
    }

    public boolean isMinMonthValid(int year, int month) {
        return ViewUtils.matchesValues(minBounds, year, month);
    }

    public boolean isMinDateValid(int year, int month, int day) {
        return ViewUtils.matchesValues(minBounds, year, month, day);
    }

    /**
     * Hours and minutes fall back to 0..23 and 0..59 when the bound does not apply to the chosen
     * date.
     */
    public int getMinHour(int year, int month, int day) {
        if (minDateBased || !ViewUtils.matchesValues(minBounds, year, month, day))
            return 0;
        else
            return minBounds.hour;
    }

    public int getMaxHour(int year, int month, int day) {
        if (maxDateBased || !ViewUtils.matchesValues(maxBounds, year, month, day))
            return 23;
        else
            return maxBounds.hour;
    }

    public boolean isMinTimeValid(int year, int month, int day, int hour) {
        return ViewUtils.matchesValues(minBounds, year, month, day, hour);
    }

    public int getMinMinute(int year, int month, int day, int hour) {
        if (minDateBased || !ViewUtils.matchesValues(minBounds, year, month, day, hour))
            return 0;
        else
            return minBounds.minute;
    }

    public int getMaxMinute(int year, int month, int day, int hour) {
        if (maxDateBased || !ViewUtils.matchesValues(maxBounds, year, month, day, hour))
            return 59;
        else
            return maxBounds.minute;
    }
}
