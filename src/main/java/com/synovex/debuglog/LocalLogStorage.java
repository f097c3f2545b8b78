/*
 * Keeps a disk queue of pending debug-log JSON strings, one file per entry in a folder under the
 * app's files directory, with every disk step guarded by one process-wide lock. append writes each
 * entry through a temp file and a rename, then trims the oldest entries so the folder stays within
 * 300 files and 8MB. getAllLogs returns the entries oldest first, keyed by logId or file name, and
 * remove deletes by that same key. Each public method first runs a one-time migration that copies
 * string values out of the legacy SharedPreferences file into log files and then clears that file.
 */
package com.synovex.debuglog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地日志存储
 * <p>
 * 要点：
 * - 单文件路径：一条日志一个 JSON 文件，支持按 logId 删除。
 * - 总量封顶：最多 300 个文件 / 8MB。
 * - 原子写入：tmp 文件 + rename，读侧不会读到半截内容。
 * - 文件名含时间戳前缀：按字典序排序即按时间顺序。
 * - 文件名：JSON 中有 logId 时使用 logId；否则回退到 UUID。
 * - 兼容性：首次访问时自动把旧版 SharedPreferences 中的日志迁移到文件。
 */
public class LocalLogStorage {

    private static final String TAG = "LocalLogStorage";
    private static final String DIR_NAME = "debug_pending";
    private static final String LEGACY_PREF = "LocalLogs";
    private static final String MIGRATED_KEY = "__migrated_to_files_v2";

    /**
     * The per-entry cap counts UTF-8 bytes, not characters: 400,000 three-byte characters make
     * 1,200,000 bytes, which is over 1,048,576, so the entry is rejected.
     */
    private static final int MAX_ENTRY_BYTES = 1024 * 1024;
    private static final int MAX_FILES = 300;
    private static final long MAX_TOTAL_BYTES = 8L * 1024L * 1024L;
    /**
     * Captures the first logId string value found anywhere in the text; the capture stops at the
     * next double quote, so the value never contains one.
     */
    private static final Pattern LOG_ID_PATTERN = Pattern.compile("\"logId\"\\s*:\\s*\"([^\"]+)\"");

    /**
     * Serializes every directory listing, write, trim and delete, and also the migration;
     * synchronized is reentrant, so ensureMigrated can call writeFileLocked while holding it.
     */
    private static final Object LOCK = new Object();
    /**
     * Lets later calls in the same process skip SharedPreferences once migration has run; the
     * persisted flag covers later processes.
     */
    private static final AtomicBoolean MIGRATED = new AtomicBoolean(false);

    /**
     * 追加一条待上传日志；超过单条上限时返回 false。
     */
    public static boolean append(Context context, String json) {
        if (context == null || TextUtils.isEmpty(json)) return false;

        // The size check comes before migration and locking, so an oversized entry returns false
        // without touching disk.
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > MAX_ENTRY_BYTES) {
            return false;
        }

        // Migration finishes before this write takes the lock, so legacy entries get file names no
        // later than this one's.
        ensureMigrated(context);

        synchronized (LOCK) {
            return writeFileLocked(context, json, bytes);
        }
    }

    /**
     * 一次性读取所有待上传日志。
     * Key 优先使用 JSON 中的 logId，否则回退到文件名。
     */
    public static Map<String, String> getAllLogs(Context context) {
        Map<String, String> result = new LinkedHashMap<>();
        if (context == null) return result;
        ensureMigrated(context);

        synchronized (LOCK) {
            File dir = directory(context);
            File[] files = dir.listFiles();
            // listFiles gives null when the folder does not exist yet or cannot be read, and the
            // map then stays empty.
            if (files == null) return result;

            List<File> sorted = new ArrayList<>();
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".json")) {
                    sorted.add(f);
                }
            }
            // Names start with a 13-digit zero-padded millisecond timestamp, so string order is
            // write order and the LinkedHashMap yields the oldest entry first.
            Collections.sort(sorted, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return a.getName().compareTo(b.getName());
                }
            });

            for (File f : sorted) {
                String logJson = readFile(f);
                // readFile returns null on an I/O error; such files and empty files are skipped
                // but left on disk.
                if (TextUtils.isEmpty(logJson)) continue;

                String logId = parseLogId(logJson);
                // Two files with the same logId share one key: the later file's JSON replaces the
                // earlier value, and remove with that key deletes both files.
                String key = TextUtils.isEmpty(logId) ? f.getName() : logId;
                result.put(key, logJson);
            }
        }
        return result;
    }

    /**
     * 删除 key 对应的日志文件；找不到也不影响。
     */
    public static void remove(Context context, String logIdOrKey) {
        if (context == null || TextUtils.isEmpty(logIdOrKey)) return;
        ensureMigrated(context);

        synchronized (LOCK) {
            File dir = directory(context);
            File[] files = dir.listFiles();
            if (files == null) return;

            // The key goes through safeName just as it did when written, so a logId of a/b maps
            // back to the file ending in _a_b.json.
            String suffix = "_" + safeName(logIdOrKey) + ".json";
            for (File f : files) {
                if (!f.isFile()) continue;
                String name = f.getName();
                // key 可能是 logId，也可能是无 logId 时的完整文件名
                if (name.endsWith(suffix) || name.equals(logIdOrKey)) {
                    f.delete();
                }
            }
        }
    }

    // ===================== 内部方法 =====================

    private static File directory(Context context) {
        return new File(context.getFilesDir(), DIR_NAME);
    }

    private static String safeName(String id) {
        if (id == null) id = "";
        // Every character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore, so "a b/c" becomes "a_b_c"; the result is cut to 96 characters and an empty
        // id becomes "log".
        String safe = id.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.length() > 96) safe = safe.substring(0, 96);
        if (TextUtils.isEmpty(safe)) safe = "log";
        return safe;
    }

    private static String parseLogId(String json) {
        if (TextUtils.isEmpty(json)) return null;
        Matcher matcher = LOG_ID_PATTERN.matcher(json);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    private static String readFile(File f) {
        try (FileInputStream fis = new FileInputStream(f);
             ByteArrayOutputStream baos = new ByteArrayOutputStream((int) Math.max(64, f.length()))) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }
            return new String(baos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The caller must hold LOCK. This method also deletes .tmp files last modified more than 60
     * seconds ago.
     */
    private static void trimLocked(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;

        List<File> jsons = new ArrayList<>();
        long total = 0L;
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".json")) {
                jsons.add(f);
                total += f.length();
            } else if (f.isFile() && f.getName().endsWith(".tmp")) {
                // tmp 文件超过 60s 没被清走，视为残留，清掉
                if (System.currentTimeMillis() - f.lastModified() > 60_000L) {
                    f.delete();
                }
            }
        }
        Collections.sort(jsons, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });

        int idx = 0;
        // Deletes the oldest files until both limits hold. With 302 files, the two oldest go. With
        // 100 files of 102,400 bytes each (10,240,000 in all), the 19 oldest go, which brings the
        // total to 8,294,400, under the 8,388,608-byte cap.
        while (idx < jsons.size()
                && (jsons.size() - idx > MAX_FILES || total > MAX_TOTAL_BYTES)) {
            File f = jsons.get(idx);
            long len = f.length();
            if (f.delete()) {
                total -= len;
            } else {
                // A failed delete stops the trim instead of skipping that file, so no newer entry
                // is removed ahead of it.
                break;
            }
            idx++;
        }
    }

    private static boolean writeFileLocked(Context context, String json, byte[] bytes) {
        File dir = directory(context);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }

        String logId = parseLogId(json);
        // Without a logId a random UUID names the file, so the key getAllLogs later returns for it
        // is the full file name.
        String nameKey = TextUtils.isEmpty(logId) ? UUID.randomUUID().toString() : logId;
        // At millisecond 42 with logId abc the name is 0000000000042_abc.json; padding to 13
        // digits keeps string order and numeric order the same.
        String fileName = String.format(Locale.US, "%013d_%s.json", System.currentTimeMillis(), safeName(nameKey));
        File target = new File(dir, fileName);
        File tmp = new File(dir, fileName + ".tmp");

        try (FileOutputStream fos = new FileOutputStream(tmp)) {
            fos.write(bytes);
            fos.flush();
        } catch (IOException e) {
            if (tmp.exists()) tmp.delete();
            return false;
        }

        // A file with this name already exists when the same safe name was written in the same
        // millisecond; it is deleted so the new entry takes its place.
        if (target.exists()) {
            boolean replaced = target.delete();
            if (!replaced) {
                tmp.delete();
                return false;
            }
        }

        if (!tmp.renameTo(target)) {
            tmp.delete();
            return false;
        }

        // The trim runs after each successful write and can delete old entries that have not been
        // sent yet.
        trimLocked(dir);
        return true;
    }

    private static void ensureMigrated(Context context) {
        // The lock-free read skips the lock once migration is done; the second read inside the
        // lock keeps two threads from migrating twice.
        if (MIGRATED.get()) return;
        synchronized (LOCK) {
            if (MIGRATED.get()) return;

            SharedPreferences pref = context.getSharedPreferences(LEGACY_PREF, Context.MODE_PRIVATE);
            boolean done = pref.getBoolean(MIGRATED_KEY, false);
            if (!done) {
                Map<String, ?> all = pref.getAll();
                if (all != null && !all.isEmpty()) {
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        Object value = entry.getValue();
                        // Only non-empty string values within the per-entry cap are copied; the
                        // boolean flag and values of other types are skipped.
                        if (!(value instanceof String)) continue;
                        String json = (String) value;
                        if (TextUtils.isEmpty(json)) continue;

                        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
                        if (bytes.length > MAX_ENTRY_BYTES) continue;
                        writeFileLocked(context, json, bytes);
                    }
                    // Clearing the entries and setting the flag in one edit keeps them from being
                    // copied again in a later process; apply writes the change to disk
                    // asynchronously.
                    pref.edit().clear().putBoolean(MIGRATED_KEY, true).apply();
                } else {
                    pref.edit().putBoolean(MIGRATED_KEY, true).apply();
                }
            }
            MIGRATED.set(true);
        }
    }
}
