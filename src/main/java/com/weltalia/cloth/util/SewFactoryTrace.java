/*
 * Builds log lines for tracing workshop-item flows. newTraceId starts a run by deriving a short id
 * from the clock and resetting the shared event counter, and logTrace and logDetail number each
 * event through that counter. checkItemId and summarizeItems turn an item list into short status
 * or summary text for those details, and sanitize cleans item names before they are added. The
 * three methods that touch the counter are synchronized on the class, so their increments do not
 * interleave.
 */
package com.weltalia.cloth.util;

import android.text.TextUtils;

import com.weltalia.cloth.entity.WorkShopItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;
import java.util.Locale;

public final class SewFactoryTrace {

    public static final String tagPrefix = StringFogRuntime.decode(new byte[]{});
    public static final String logTag = StringFogRuntime.decode(new byte[]{});
    /**
     * Current trace id, replaced by each newTraceId call and embedded in every logTrace line.
     */
    public static String traceId = StringFogRuntime.decode(new byte[]{});
    /**
     * Per-trace sequence number, reset to 0 by newTraceId and incremented before each log line, so
     * the first event after a reset is numbered 1.
     */
    public static int eventCount = 0;

    public static synchronized String newTraceId() {
        // Masking with 0xFFFFFF keeps the low 24 bits of the millisecond clock, so the value wraps
        // every 16,777,216 ms (about 4.7 hours); runs that far apart can get the same id.
        traceId = String.format(Locale.US, StringFogRuntime.decode(new byte[]{}), System.currentTimeMillis() & 0xFFFFFFL);
        eventCount = 0;
        // Logged after the reset, so this start event carries count 1 under the new id.
        logTrace(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
        return traceId;
    }

    /**
     * Returns one of three fixed labels: one for a null list or empty id, one when some item's
     * idString equals itemId, and one when none matches. Null entries are skipped.
     */
    public static String checkItemId(List<WorkShopItem> items, String itemId) {
        if (items == null || TextUtils.isEmpty(itemId)) {
            return StringFogRuntime.decode(new byte[]{});
        }
        for (WorkShopItem item : items) {
            if (item != null && TextUtils.equals(item.idString, itemId)) {
                return StringFogRuntime.decode(new byte[]{});
            }
        }
        return StringFogRuntime.decode(new byte[]{});
    }

    public static String summarizeItems(List<WorkShopItem> items) {
        if (items == null) {
            return StringFogRuntime.decode(new byte[]{});
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StringFogRuntime.decode(new byte[]{}));
        builder.append(items.size());
        builder.append(StringFogRuntime.decode(new byte[]{}));
        // An empty list ends right after the count with its own fixed text instead of sample
        // entries.
        if (items.isEmpty()) {
            builder.append(StringFogRuntime.decode(new byte[]{}));
            return builder.toString();
        }
        // Only the first two items are included in the summary
        int sampleCount = Math.min(2, items.size());
        for (int i = 0; i < sampleCount; i++) {
            // The separator goes only between samples, never before the first.
            if (i > 0) {
                builder.append(StringFogRuntime.decode(new byte[]{}));
            }
            WorkShopItem item = items.get(i);
            // A null entry still uses up a sample slot and is written as a placeholder.
            if (item == null) {
                builder.append(StringFogRuntime.decode(new byte[]{}));
                continue;
            }
            builder.append(item.idString);
            builder.append(StringFogRuntime.decode(new byte[]{}));
            builder.append(sanitize(item.name));
        }
        return builder.toString();
    }

    /**
     * A null detail becomes an empty string, so the line never contains the text null.
     */
    public static synchronized void logTrace(String event, String detail) {
        eventCount++;
        Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + traceId + StringFogRuntime.decode(new byte[]{}) + eventCount + StringFogRuntime.decode(new byte[]{}) + event + StringFogRuntime.decode(new byte[]{}) + (detail == null ? "" : detail));
    }

    /**
     * Works like logTrace but leaves out the trace id, and drops the detail together with its
     * separator when the detail is empty or null. It still advances the same counter.
     */
    public static synchronized void logDetail(String event, String detail) {
        eventCount++;
        Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + eventCount + StringFogRuntime.decode(new byte[]{}) + event + (TextUtils.isEmpty(detail) ? "" : (StringFogRuntime.decode(new byte[]{}) + detail)));
    }

    public static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        // The two replacements run in sequence, so the second also sees any text the first one
        // produced.
        return value.replace(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .replace(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
    }

}
