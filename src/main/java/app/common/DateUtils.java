/*
 * Parses date strings with a per-thread SimpleDateFormat whose pattern is swapped on each call,
 * and offers a one-day age check. The fixed-pattern static fields are single instances shared by
 * all threads, unlike the one getFormat hands out.
 */
package app.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final ThreadLocal<SimpleDateFormat> threadLocalFormat = new ThreadLocal<>();
    public static final Object lock = new Object();
    public static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * Returns null both for null input and for text that does not strictly match the pattern, so
     * callers cannot tell the two apart.
     */
    public static Date parseDate(String date, String format) {
        if (date != null) {
            try {
                return getFormat(format).parse(date);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Each thread creates its formatter once, with leniency off, and every call reapplies the
     * requested pattern. The returned object therefore follows whatever pattern that thread asks
     * for next.
     */
    public static SimpleDateFormat getFormat(String format) throws RuntimeException {
        SimpleDateFormat df = DateUtils.threadLocalFormat.get();
        if (df == null) {
            synchronized (lock) {
                if (df == null) {
                    df = new SimpleDateFormat(format);
                    df.setLenient(false);
                    DateUtils.threadLocalFormat.set(df);
                }
            }
        }

        df.applyPattern(format);
        return df;
    }

    public static boolean isOlderThanOneDay(Date date) {
        // The age must exceed 86,400,000 ms (24 hours), so exactly one day returns false.
        return System.currentTimeMillis() - date.getTime() > 86400000L;
    }
}
