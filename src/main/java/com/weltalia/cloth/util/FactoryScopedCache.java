/*
 * Keeps three groups of text and integer entries in SPUtil storage: a main text cache, a backup
 * text cache, and a counter group that holds text plus three int slots. Each text reader first
 * checks a key read from storage against the normalized key recorded by getNormalizedStoredKey; on
 * a mismatch it clears its own group and returns "". Writers store the data first and then record
 * the normalized key beside it. JSON helpers use Gson to count array items and to drop one marked
 * field before saving. resetAllCache clears the counter, backup and main groups in that order,
 * then logs once.
 */
package com.weltalia.cloth.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltalia.cloth.network.listener.GsonParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

public final class FactoryScopedCache {
    public static final String keyPrimary = StringFogRuntime.decode(new byte[]{});
    public static final String keySecondary = StringFogRuntime.decode(new byte[]{});
    public static final String keyTertiary = StringFogRuntime.decode(new byte[]{});
    public static final String keyCountA = StringFogRuntime.decode(new byte[]{});
    public static final String keyCountB = StringFogRuntime.decode(new byte[]{});
    public static final String keyCountC = StringFogRuntime.decode(new byte[]{});
    public static final String keyDataText = StringFogRuntime.decode(new byte[]{});
    public static final String keyMarker = StringFogRuntime.decode(new byte[]{});
    public static final String keyFieldName = StringFogRuntime.decode(new byte[]{});
    public static final String keyLogTag = StringFogRuntime.decode(new byte[]{});

    // 清理主缓存
    public static void clearCache() {
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), "");
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), "");
    }

    // 重置所有缓存数据
    public static void resetAllCache() {
        clearCounters();
        clearBackupCache();
        clearCache();
        Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
    }

    // 清理备份缓存
    public static void clearBackupCache() {
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), "");
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), "");
    }

    // 清理计数器
    public static void clearCounters() {
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), "");
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), "");
        SPUtil.putInt2(StringFogRuntime.decode(new byte[]{}), 0);
        SPUtil.putInt2(StringFogRuntime.decode(new byte[]{}), 0);
        SPUtil.putInt2(StringFogRuntime.decode(new byte[]{}), 0);
    }

    // 统计JSON数据量
    public static int countJsonItems(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return 0;
        }
        try {
            // Malformed input makes the parser throw, which lands in the catch below and yields 0.
            JsonElement element = new JsonParser().parse(jsonData);
            
            // 检查对象中的数组字段
            if (element != null && element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                JsonElement dataList = obj.get(StringFogRuntime.decode(new byte[]{}));
                if (dataList != null && dataList.isJsonArray()) {
                    return dataList.getAsJsonArray().size();
                }
            }
            
            // 如果是JSON数组本身
            if (element != null && element.isJsonArray()) {
                return element.getAsJsonArray().size();
            }
        } catch (Exception e) {
            Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + e.getMessage());
        }
        
        return 0;
    }

    // 获取标准化的存储key
    public static String getNormalizedStoredKey() {
        String storedKey = SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), "");
        if (storedKey == null) {
            return "";
        }
        // Trims and lowercases the key, so " AbC " is stored and compared as "abc".
        return storedKey.trim().toLowerCase();
    }

    // 检查存储的key是否匹配当前key
    public static boolean isSameAsStored(String currentKey) {
        String storedKey = getNormalizedStoredKey();
        // An empty recorded key counts as a match, so a store that has never recorded a key never
        // triggers a clear.
        if (TextUtils.isEmpty(storedKey)) {
            return true;
        }
        // Normalizes the current key the same way and treats null as "", so " ABC" matches a
        // recorded "abc".
        String normalizedCurrent = currentKey == null ? "" : currentKey.trim().toLowerCase();
        return storedKey.equals(normalizedCurrent);
    }

    // 获取计数器，第一个为0时读取备用值
    public static int getStoredInt() {
        int count = SPUtil.getInt2(StringFogRuntime.decode(new byte[]{}), 0);
        // Zero is also the default for a missing entry, so a real stored 0 cannot be told apart
        // from absence; for example, 0 in the first slot and 7 in the second returns 7.
        if (count != 0) return count;
        return SPUtil.getInt2(StringFogRuntime.decode(new byte[]{}), 0);
    }

    // 获取带备份的计数器
    public static int getStoredIntWithFallback() {
        // Tries three slots in turn and returns the first non-zero value, or 0 when all three are
        // zero.
        int count = SPUtil.getInt2(StringFogRuntime.decode(new byte[]{}), 0);
        if (count != 0) return count;

        count = SPUtil.getInt2(StringFogRuntime.decode(new byte[]{}), 0);
        if (count != 0) return count;

        return SPUtil.getInt2(StringFogRuntime.decode(new byte[]{}), 0);
    }

    // 获取存储的文本数据
    public static String getStoredText() {
        // A mismatch means the text was saved under a different key, so the main group is wiped
        // and "" is returned instead of stale data.
        if (!isSameAsStored(SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), ""))) {
            String oldKey = SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), "");
            // Logs only when an earlier key was actually present.
            if (!TextUtils.isEmpty(oldKey)) {
                Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
            }
            clearCache();
            return "";
        }
        String data = SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), "");
        if (data == null) {
            return "";
        }
        return data;
    }

    // 获取带备份的存储文本
    public static String getStoredTextWithBackup() {
        // Same check as getStoredText, but a mismatch clears only the backup group.
        if (!isSameAsStored(SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), ""))) {
            String oldKey = SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), "");
            if (!TextUtils.isEmpty(oldKey)) {
                Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
            }
            clearBackupCache();
            return "";
        }
        String data = SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), "");
        if (data == null) {
            return "";
        }
        return data;
    }

    // 获取带计数器的存储文本
    public static String getStoredTextWithCounters() {
        // Same check again, but a mismatch clears the counter group, including its three int
        // slots.
        if (!isSameAsStored(SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), ""))) {
            String oldKey = SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), "");
            if (!TextUtils.isEmpty(oldKey)) {
                Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
            }
            clearCounters();
            return "";
        }
        String data = SPUtil.getString2(StringFogRuntime.decode(new byte[]{}), "");
        if (data == null) {
            return "";
        }
        return data;
    }

    // 判断是否存在数据
    public static boolean hasStoredData() {
        // This call can clear the counter group as a side effect when the keys differ.
        String data = getStoredTextWithCounters();
        int itemCount = countJsonItems(data);
        Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + itemCount + StringFogRuntime.decode(new byte[]{}));
        // The item count only feeds the log line; the result depends on emptiness alone, so "{}"
        // counts as stored data even though it holds 0 items.
        return !TextUtils.isEmpty(data);
    }

    // 保存数据
    public static void saveData(String data) {
        // Null or empty input clears the main group instead of storing an empty value.
        if (TextUtils.isEmpty(data)) {
            clearCache();
            return;
        }

        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), data);
        // Records the normalized key after the data, so a later getStoredText check compares
        // against it.
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), getNormalizedStoredKey());
    }

    // 保存对象
    public static void saveObject(Object object) {
        if (object == null) {
            clearCache();
            return;
        }

        // Uses the shared Gson instance so objects serialize the same way as elsewhere, then
        // follows the saveData rules.
        String json = GsonParser.getGson().toJson(object);
        saveData(json);
    }

    // 保存数据并记录key
    public static void saveValue(String key) {
        // A null key is stored as "", which isSameAsStored then treats as a match.
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), key == null ? "" : key);
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), getNormalizedStoredKey());
    }

    // 保存处理后的JSON数据
    public static void saveProcessedJson(String jsonData) {
        // Empty input clears the whole counter group rather than storing nothing.
        if (TextUtils.isEmpty(jsonData)) {
            clearCounters();
            return;
        }

        // 保存处理后的数据
        String cleanJson = stripMarkedField(jsonData);
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), cleanJson);
        SPUtil.putString2(StringFogRuntime.decode(new byte[]{}), getNormalizedStoredKey());
    }

    // 保存计数器
    public static void saveCount(int count) {
        // Writes the same count to two slots, which getStoredInt reads in turn.
        SPUtil.putInt2(StringFogRuntime.decode(new byte[]{}), count);
        SPUtil.putInt2(StringFogRuntime.decode(new byte[]{}), count);
    }

    // 移除标记字段
    public static String stripMarkedField(String data) {
        try {
            // Re-serializes only when a removal happens; non-objects, objects without the field,
            // and unparsable text are all returned unchanged. For example, {"a":1,"<field>":2}
            // becomes {"a":1}.
            JsonElement element = new JsonParser().parse(data);
            if (element != null && element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                if (obj.has(StringFogRuntime.decode(new byte[]{}))) {
                    obj.remove(StringFogRuntime.decode(new byte[]{}));
                    return obj.toString();
                }
            }
        } catch (Exception e) {
            Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + e.getMessage());
        }
        return data;
    }
}
