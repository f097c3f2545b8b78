/*
 * Formats the timestamp argument as year-month-day text in US locale and the default time zone,
 * ignoring the int value, and reports itself as date based.
 */
package app.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter implements ValueFormatter {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    public ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    @Override
    public String format(int value, long timestamp) {
        SimpleDateFormat sdf = dateFormat.get();
        // The zone is set on every call so a change of the default time zone reaches the cached
        // per-thread instance.
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(timestamp));
    }

    @Override
    public boolean isDateBased() {
        return true;
    }
}
