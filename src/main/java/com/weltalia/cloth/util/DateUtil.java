package com.weltalia.cloth.util;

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
        df.applyPattern(pattern);
        return df;
    }


    public static boolean isOlderThanOneDay(Date date) {
        return System.currentTimeMillis() - date.getTime() > 86400000L;

    }
}
