/*
 * Parses and formats dates with one SimpleDateFormat per thread, switched to the requested pattern
 * on each call. It also builds date strings for today, yesterday and a three-day span. parseDate
 * and the day helpers all go through getFormat, so a format returned to a caller changes its
 * pattern when the same thread calls getFormat again.
 */
package com.weltalia.cloth.util;

import android.util.Pair;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final ThreadLocal<SimpleDateFormat> formatThreadLocal = new ThreadLocal<SimpleDateFormat>();
    public static final Object formatLock = new Object();
    public static SimpleDateFormat dateFormatOne = new SimpleDateFormat(StringFogRuntime.b(new byte[]{}), Locale.US);
    public static SimpleDateFormat dateFormatTwo = new SimpleDateFormat(StringFogRuntime.b(new byte[]{}), Locale.US);
    public static SimpleDateFormat dateFormatThree = new SimpleDateFormat(StringFogRuntime.b(new byte[]{}),Locale.US);
    public static SimpleDateFormat dateFormatFour= new SimpleDateFormat(StringFogRuntime.b(new byte[]{}),Locale.US);
    public static SimpleDateFormat dateFormatFive = new SimpleDateFormat(StringFogRuntime.b(new byte[]{}),Locale.US);
    public static SimpleDateFormat dateFormatSix = new SimpleDateFormat(StringFogRuntime.b(new byte[]{}),Locale.US);
    public static SimpleDateFormat dateFormatSeven= new SimpleDateFormat(StringFogRuntime.b(new byte[]{}),Locale.US);
    public static SimpleDateFormat dateFormatEight= new SimpleDateFormat(StringFogRuntime.b(new byte[]{}),Locale.US);
    public static SimpleDateFormat dateFormatNine= new SimpleDateFormat(StringFogRuntime.b(new byte[]{}),Locale.US);

    /**
     * Returns null for a null string, text that does not parse, or an invalid pattern. The format
     * is non-lenient, so day 30 of month 02 with yyyy-MM-dd gives null instead of rolling into the
     * next month.
     */
    public static Date parseDate(String dateString, String pattern) {
        if (dateString != null) {
            try {
                return getFormat(pattern).parse(dateString);
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    public static SimpleDateFormat getFormat(String pattern) throws RuntimeException {
        // Each thread gets its own instance because SimpleDateFormat keeps parsing state between
        // calls and is not thread-safe.
        SimpleDateFormat df = formatThreadLocal.get();
        if (df == null) {
            synchronized (formatLock) {
                if (df == null) {
                    df = new SimpleDateFormat(pattern, Locale.US);
                    df.setLenient(false);
                    formatThreadLocal.set(df);
                }
            }
        }
        // Applied every time, because the cached instance may still hold the pattern from this
        // thread's previous call; leniency set at creation is kept.
        df.applyPattern(pattern);
        return df;
    }


    public static boolean isOlderThanOneDay(Date date) {
        // True only for strictly more than 24 hours in milliseconds; a date in the future gives a
        // negative difference and returns false.
        return System.currentTimeMillis() - date.getTime() > 86400000L;

    }

    /**
     * Today as (month-day, full day), e.g. ("01-05", "2024-01-05").
     */
    public static Pair<String, String> getTodayPair() {
        return dayPair(new Date());
    }

    public static Pair<String, String> getYesterdayPair() {
        // Subtracts a fixed 86400000 ms from now rather than stepping back one calendar day.
        return dayPair(new Date(System.currentTimeMillis() - 86400000L));
    }

    /**
     * The last three days as (first day, today), e.g. ("2024-01-03", "2024-01-05").
     */
    public static Pair<String, String> getThreeDaysRange() {
        Date today = new Date();
        // Goes back two days, not three, because the range counts today as well.
        String from = getFormat("yyyy-MM-dd").format(new Date(today.getTime() - 2 * 86400000L));
        return new Pair<>(from, getFormat("yyyy-MM-dd").format(today));
    }

    private static Pair<String, String> dayPair(Date day) {
        // Both strings share the same per-thread format object, so monthDay must be formatted and
        // stored before the next getFormat call changes the pattern.
        String monthDay = getFormat("MM-dd").format(day);
        return new Pair<>(monthDay, getFormat("yyyy-MM-dd").format(day));
    }
}
