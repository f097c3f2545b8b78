/*
 * Builds one-line diagnostic trace messages for picking fabric numbers and tags, and the short,
 * bounded strings those messages carry. Each trace id owns a step counter in the shared
 * traceCounters map. newTraceId or traceOnce registers that counter and logs an opening step, and
 * logTrace increments the counter and sends one assembled line to Logger. The describe, selected,
 * hash, match and cache helpers reduce FabricNoItem and StringIdTag lists, or JSON cached through
 * SPUtil, to counts, the first few entries, fingerprints or ids. Values pass through
 * sanitizeTruncate, so they cannot put ';', '|' or line breaks into a log line, and their length
 * is capped.
 */
package com.weltalia.cloth.util;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.FabricNoItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FabricPickTrace {
    public static final String TAG = StringFogRuntime.decode(new byte[]{})
            ;

    public static final String LABEL = StringFogRuntime.decode(new byte[]{});

    // Step counter per trace id.
    public static final Map<String, AtomicInteger> traceCounters = new ConcurrentHashMap<>();

    /**
     * Creates a trace id from the clock, resets its counter and logs the opening step. Ids come
     * from only the low 24 bits of the time, so they repeat every 16,777,216 ms (about 4.66
     * hours). Two calls in the same millisecond get the same id.
     */
    public static String newTraceId(String action) {
        Locale locale = Locale.US;
        String format = StringFogRuntime.decode(new byte[]{});
        // The mask keeps the low 24 bits. For example, a clock value of 0x18F2A3B4C5D becomes
        // 0x3B4C5D before it is formatted with the decoded pattern.
        String traceId = String.format(locale, format, Long.valueOf(System.currentTimeMillis() & 0xFFFFFFL));
        // put replaces any existing counter, so a repeated id restarts at 0 and its opening log
        // line becomes step 1 again.
        traceCounters.put(traceId, new AtomicInteger(0));
        // -1 is left in place when RanRequestMaster.savedKeys is null or reading its size throws.
        // The Throwable is swallowed, so that read cannot stop the trace from being created.
        int savedKeysSize = -1;
        try {
            if (RanRequestMaster.savedKeys != null) {
                savedKeysSize = RanRequestMaster.savedKeys.size();
            }
        } catch (Throwable ignored) {
        }
        // The opening step records the action, the saved account, the device model, the SDK level
        // and the savedKeys size. String values are capped at 240 by sanitizeLong, while the two
        // ints are appended as they are.
        logTrace(traceId, StringFogRuntime.decode(new byte[]{})
                        ,
                StringFogRuntime.decode(new byte[]{})
                        + sanitizeLong(action) + StringFogRuntime.decode(new byte[]{})
                        + sanitizeLong(StringFogRuntime.decode(new byte[]{})) + StringFogRuntime.decode(new byte[]{})
                        + sanitizeLong(Constans.getSavedAccount()) + StringFogRuntime.decode(new byte[]{})
                        + sanitizeLong(Build.MODEL) + StringFogRuntime.decode(new byte[]{})
                        + Build.VERSION.SDK_INT + StringFogRuntime.decode(new byte[]{})
                        + savedKeysSize);
        return traceId;
    }

    /**
     * Reuses a caller's trace id when there is one. An empty id, or one equal to the decoded
     * sentinel, starts a new trace instead. An id not yet in traceCounters gets a fresh counter
     * and a single adoption step. Later calls with the same id log nothing and just return it.
     */
    public static String traceOnce(String existingTraceId, String action) {
        if (TextUtils.isEmpty(existingTraceId)
                || StringFogRuntime.decode(new byte[]{})
                .equals(existingTraceId)) {
            return newTraceId(action);
        }
        if (!traceCounters.containsKey(existingTraceId)) {
            traceCounters.put(existingTraceId, new AtomicInteger(0));
            logTrace(existingTraceId, StringFogRuntime.decode(new byte[]{})
                    ,
                    StringFogRuntime.decode(new byte[]{})
                            + sanitizeLong(action) + StringFogRuntime.decode(new byte[]{})
                            + sanitizeLong(StringFogRuntime.decode(new byte[]{})) + StringFogRuntime.decode(new byte[]{})
                            + sanitizeLong(Constans.getSavedAccount()) + StringFogRuntime.decode(new byte[]{}));
        }
        return existingTraceId;
    }

    /**
     * An empty traceId falls back to one decoded id, so untraced steps share one counter. A
     * counter is created here if none exists, so logTrace works even without newTraceId. The
     * payload is not sanitized here, so callers pass values through the sanitize helpers first.
     */
    public static void logTrace(String traceId, String step, String payload) {
        String id = TextUtils.isEmpty(traceId) ? StringFogRuntime.decode(new byte[]{})
                : traceId;
        AtomicInteger seq = traceCounters.get(id);
        if (seq == null) {
            seq = new AtomicInteger(0);
            traceCounters.put(id, seq);
        }
        // incrementAndGet returns the new value, so the first step on a fresh counter is numbered
        // 1.
        int n = seq.incrementAndGet();
        String stepStr = step == null ? StringFogRuntime.decode(new byte[]{})
                : step;
        String payloadStr = payload == null ? ""
                : payload;
        StringBuilder msg = new StringBuilder();
        msg.append(StringFogRuntime.decode(new byte[]{})
                        ).append(id)
                .append(StringFogRuntime.decode(new byte[]{}))
                .append(n)
                .append(StringFogRuntime.decode(new byte[]{}))
                .append(stepStr)
                .append(StringFogRuntime.decode(new byte[]{}))
                .append(payloadStr);
        // The line is built as id, step number, step name and payload, joined by fixed separators,
        // and logged under a fixed tag.
        Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), msg.toString());
    }

    /**
     * Unlike sanitizeTruncate, which turns null into "", this method gives null and empty input
     * their own decoded markers. Any other value is capped at 240 characters.
     */
    public static String sanitizeText(String value) {
        if (value == null) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        if (value.isEmpty()) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        return sanitizeLong(value);
    }

    /**
     * Same as describeFabricNoItems, with at most 6 entries.
     */
    public static String describeFabricNos(List<FabricNoItem> dataList) {
        return describeFabricNoItems(dataList, 6);
    }

    /**
     * A null list gives a marker. Otherwise the result is a header, the full list size, and then
     * up to maxItems entries in the form id/fabricNo/fabricFactoryId/fabricFactoryName, capped at
     * 24/40/24/40 characters. A null entry is written as a marker.
     */
    public static String describeFabricNoItems(List<FabricNoItem> dataList, int maxItems) {
        if (dataList == null) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        StringBuilder sb = new StringBuilder(StringFogRuntime.decode(new byte[]{})
                );
        sb.append(dataList.size());
        sb.append(StringFogRuntime.decode(new byte[]{})
                        );
        // With 10 items and maxItems 6, the header shows 10 and 6 entries follow. With maxItems 0
        // or less, only the count appears.
        int limit = Math.min(maxItems, dataList.size());
        for (int i = 0; i < limit; i++) {
            FabricNoItem item = dataList.get(i);
            if (item == null) {
                sb.append(StringFogRuntime.decode(new byte[]{}));
            } else {
                sb.append(sanitizeTruncate(item.id, 24));
                sb.append('/');
                sb.append(sanitizeTruncate(item.fabricNo, 40));
                sb.append('/');
                sb.append(sanitizeTruncate(item.fabricFactoryId, 24));
                sb.append('/');
                sb.append(sanitizeTruncate(item.fabricFactoryName, 40));
            }
            // Commas go only between entries. With a limit of 3, commas follow i=0 and i=1, and
            // there is none after the last entry.
            if (i != limit - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Same shape as describeFabricNoItems, with a fixed limit of 6 and entries of idString/name
     * capped at 24/40 characters.
     */
    public static String describeTags(List<StringIdTag> dataList) {
        if (dataList == null) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        StringBuilder sb = new StringBuilder(StringFogRuntime.decode(new byte[]{})
                );
        sb.append(dataList.size());
        sb.append(StringFogRuntime.decode(new byte[]{})
                        );
        int limit = Math.min(6, dataList.size());
        for (int i = 0; i < limit; i++) {
            StringIdTag tag = dataList.get(i);
            if (tag == null) {
                sb.append(StringFogRuntime.decode(new byte[]{}));
            } else {
                sb.append(sanitizeTruncate(tag.idString, 24));
                sb.append('/');
                sb.append(sanitizeTruncate(tag.name, 40));
            }
            if (i != limit - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Writes id/fabricNo; for each FabricNoItem and idString/name; for each StringIdTag,
     * unsanitized. Any other element, including null, is skipped. Order matters, and equal
     * fingerprints only suggest equal content, because String.hashCode is 32 bits.
     */
    public static String hashItems(List<?> dataList) {
        if (dataList == null) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : dataList) {
            if (item instanceof FabricNoItem) {
                FabricNoItem f = (FabricNoItem) item;
                sb.append(f.id).append('/').append(f.fabricNo).append(';');
            } else if (item instanceof StringIdTag) {
                StringIdTag t = (StringIdTag) item;
                sb.append(t.idString).append('/').append(t.name).append(';');
            }
        }
        String s = sb.toString();
        // A negative hash prints as its unsigned two's-complement form, so -1 becomes "ffffffff".
        return Integer.toHexString(s.hashCode());
    }

    /**
     * Joins the ids of selected items in list order, each capped at 24 characters. A null or empty
     * list and a list with nothing selected each return a decoded marker.
     */
    public static String selectedFabricNoIds(List<FabricNoItem> dataList, int maxItems) {
        if (dataList == null || dataList.isEmpty()) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (FabricNoItem item : dataList) {
            if (item == null || !item.isSelected()) {
                continue;
            }
            if (count > 0) {
                sb.append(',');
            }
            sb.append(sanitizeTruncate(item.id, 24));
            count++;
            // The limit is checked after the id is appended, so maxItems 0 or less still writes
            // one id. With maxItems 3 and 5 selected items, 3 ids are written.
            if (count >= maxItems) {
                break;
            }
        }
        return count == 0 ? StringFogRuntime.decode(new byte[]{})
                : sb.toString();
    }

    /**
     * Same as selectedFabricNoIds for StringIdTag, using idString.
     */
    public static String selectedTagIds(List<StringIdTag> dataList, int maxItems) {
        if (dataList == null || dataList.isEmpty()) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (StringIdTag tag : dataList) {
            if (tag == null || !tag.isSelected()) {
                continue;
            }
            if (count > 0) {
                sb.append(',');
            }
            sb.append(sanitizeTruncate(tag.idString, 24));
            count++;
            if (count >= maxItems) {
                break;
            }
        }
        return count == 0 ? StringFogRuntime.decode(new byte[]{})
                : sb.toString();
    }

    /**
     * Reads the cached JSON for cacheKey and reports its length and the hex hash of the raw text.
     * It then parses the JSON as BsResult<ArrayList<FabricNoItem>> and appends describeFabricNos
     * of val. A parse failure appends a marker but keeps the length and hash. Any other failure
     * returns the final marker.
     */
    public static String describeFabricNoCache(String cacheKey) {
        try {
            String json = SPUtil.getString3(cacheKey);
            if (TextUtils.isEmpty(json)) {
                return StringFogRuntime.decode(new byte[]{})
                        ;
            }
            StringBuilder sb = new StringBuilder(StringFogRuntime.decode(new byte[]{})
                    );
            sb.append(json.length());
            sb.append(StringFogRuntime.decode(new byte[]{})
                            );
            sb.append(Integer.toHexString(json.hashCode()));
            try {
                BsResult<ArrayList<FabricNoItem>> bs;
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
                // FabricNoItem elements rather than untyped maps.
                bs = GsonParser.getGson().
                        fromJson(json, new TypeToken<BsResult<ArrayList<FabricNoItem>>>() {
                        }.getType());
                // Gson returns null for JSON "null". In that case items stays null and
                // describeFabricNos writes its null-list marker.
                ArrayList<FabricNoItem> items = bs == null ? null : bs.val;
                sb.append(StringFogRuntime.decode(new byte[]{})
                        );
                sb.append(describeFabricNos(items));
            } catch (Throwable ignored) {
                sb.append(StringFogRuntime.decode(new byte[]{}));
            }
            return sb.toString();
        } catch (Throwable ignored) {
        }
        return StringFogRuntime.decode(new byte[]{})
                ;
    }

    /**
     * Same as describeFabricNoCache for StringIdTag lists, described through describeTags.
     */
    public static String describeTagCache(String cacheKey) {
        try {
            String json = SPUtil.getString3(cacheKey);
            if (TextUtils.isEmpty(json)) {
                return StringFogRuntime.decode(new byte[]{})
                        ;
            }
            StringBuilder sb = new StringBuilder(StringFogRuntime.decode(new byte[]{})
                    );
            sb.append(json.length());
            sb.append(StringFogRuntime.decode(new byte[]{})
                            );
            sb.append(Integer.toHexString(json.hashCode()));
            try {
                BsResult<ArrayList<StringIdTag>> bs;
                bs = GsonParser.getGson().
                        fromJson(json, new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                        }.getType());
                ArrayList<StringIdTag> items = bs == null ? null : bs.val;
                sb.append(StringFogRuntime.decode(new byte[]{})
                        );
                sb.append(describeTags(items));
            } catch (Throwable ignored) {
                sb.append(StringFogRuntime.decode(new byte[]{}));
            }
            return sb.toString();
        } catch (Throwable ignored) {
        }
        return StringFogRuntime.decode(new byte[]{})
                ;
    }

    /**
     * Unlike describeFabricNoCache, this method fingerprints only each item's id and fabricNo
     * through hashItems. Two caches that differ only in other fields therefore give the same
     * result. Any failure, including a parse error, returns a marker.
     */
    public static String summarizeFabricNoCache(String cacheKey) {
        try {
            String json = SPUtil.getString3(cacheKey);
            if (TextUtils.isEmpty(json)) {
                return StringFogRuntime.decode(new byte[]{})
                        ;
            }
            BsResult<ArrayList<FabricNoItem>> bs;
            bs = GsonParser.getGson().
                    fromJson(json, new TypeToken<BsResult<ArrayList<FabricNoItem>>>() {
                    }.getType());
            ArrayList<FabricNoItem> items = bs == null ? null : bs.val;
            return hashItems(items);
        } catch (Throwable ignored) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
    }

    /**
     * Same as summarizeFabricNoCache for StringIdTag lists, fingerprinting idString and name.
     */
    public static String summarizeTagCache(String cacheKey) {
        try {
            String json = SPUtil.getString3(cacheKey);
            if (TextUtils.isEmpty(json)) {
                return StringFogRuntime.decode(new byte[]{})
                        ;
            }
            BsResult<ArrayList<StringIdTag>> bs;
            bs = GsonParser.getGson().
                    fromJson(json, new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                    }.getType());
            ArrayList<StringIdTag> items = bs == null ? null : bs.val;
            return hashItems(items);
        } catch (Throwable ignored) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
    }

    /**
     * Wraps needle in decoded text to form body. An item counts as a match only if that decoded
     * prefix + id + suffix occurs in body. The result reports a match flag, the count and up to 6
     * ids.
     */
    public static String matchFabricNos(String needle, List<FabricNoItem> items) {
        if (TextUtils.isEmpty(needle)) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        if (items == null || items.isEmpty()) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        String body = StringFogRuntime.decode(new byte[]{})
                + needle + StringFogRuntime.decode(new byte[]{});
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (FabricNoItem item : items) {
            // Reads the id through getId(), while the other helpers read the id field directly.
            String id = item == null ? null : item.getId();
            if (id == null) {
                continue;
            }
            if (body.contains(StringFogRuntime.decode(new byte[]{})
                    + id + StringFogRuntime.decode(new byte[]{}))) {
                if (count > 0) {
                    ids.append(',');
                }
                ids.append(sanitizeTruncate(id, 24));
                count++;
                // The count stops at 6. With 8 matching items the summary reports 6 and lists the
                // first 6 ids in list order.
                if (count >= 6) {
                    break;
                }
            }
        }
        String match = count > 0 ? StringFogRuntime.decode(new byte[]{})
                : StringFogRuntime.decode(new byte[]{});
        return StringFogRuntime.decode(new byte[]{})
                + match + StringFogRuntime.decode(new byte[]{}) + count
                + StringFogRuntime.decode(new byte[]{})
                + (count == 0 ? StringFogRuntime.decode(new byte[]{}) : ids.toString())
                + StringFogRuntime.decode(new byte[]{})
                ;
    }

    /**
     * Same as matchFabricNos for StringIdTag, matching on idString.
     */
    public static String matchTags(String needle, List<StringIdTag> items) {
        if (TextUtils.isEmpty(needle)) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        if (items == null || items.isEmpty()) {
            return StringFogRuntime.decode(new byte[]{})
                    ;
        }
        String body = StringFogRuntime.decode(new byte[]{})
                + needle + StringFogRuntime.decode(new byte[]{});
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (StringIdTag tag : items) {
            String id = tag == null ? null : tag.idString;
            if (id == null) {
                continue;
            }
            if (body.contains(StringFogRuntime.decode(new byte[]{})
                    + id + StringFogRuntime.decode(new byte[]{}))) {
                if (count > 0) {
                    ids.append(',');
                }
                ids.append(sanitizeTruncate(id, 24));
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        String match = count > 0 ? StringFogRuntime.decode(new byte[]{})
                : StringFogRuntime.decode(new byte[]{});
        return StringFogRuntime.decode(new byte[]{})
                + match + StringFogRuntime.decode(new byte[]{}) + count
                + StringFogRuntime.decode(new byte[]{})
                + (count == 0 ? StringFogRuntime.decode(new byte[]{}) : ids.toString())
                + StringFogRuntime.decode(new byte[]{})
                ;
    }

    /**
     * Caps values for the log line at 240 characters.
     */
    public static String sanitizeLong(Object value) {
        return sanitizeTruncate(value, 240);
    }

    /**
     * Any object is converted with String.valueOf, then ';' and '|' become '_' and '\n' becomes a
     * space. Longer text keeps its first max characters plus a decoded suffix, so the result can
     * exceed max by the suffix length. max must not be negative, because substring(0, max) would
     * then throw.
     */
    public static String sanitizeTruncate(Object value, int max) {
        if (value == null) {
            return "";
        }
        String out = String.valueOf(value)
                .replace(';', '_')
                .replace('|', '_')
                .replace('\n', ' ');
        return out.length() > max ? out.substring(0, max) + StringFogRuntime.decode(new byte[]{})
                : out;
    }
}
