/*
 * Forwards debug log entries from an Android app to a configurable HTTP server. Entries wait in a
 * bounded in-memory queue drained by one background thread, and fall back to local storage
 * whenever sending is not possible. Callers must run init first: it sets the application context,
 * reads the enabled flag and server URL from shared preferences, starts the consumer once, and
 * starts or stops discovery and collectors to match the flag. Every post and status probe updates
 * the shared availability and backoff state through notifyServerSuccess and notifyServerFailure.
 * Stored server URLs are always normalized to end in the post path.
 */
package com.synovex.debuglog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DebugLogSender {
    private static final String TAG = "DebugLogSender";
    private static final long MAX_BACKOFF_MS = 60_000;
    private static final String POST_PATH = "/postLog";
    private static final String STATUS_PATH = "/server-info";

    public static final String PREF = "debug_server_pref";
    public static final String KEY_URL = "server_url";
    public static final String KEY_ENABLED = "debug_log_enabled";

    // 异步队列容量（超过会走持久化队列）
    private static final int QUEUE_CAPACITY = 1000;
    /**
     * Holds at most QUEUE_CAPACITY tasks; send never blocks on it, so overflow goes to persist
     * instead.
     */
    private static final ArrayBlockingQueue<LogTask> queue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);

    // 单线程串行消费
    private static final ExecutorService worker =
            Executors.newSingleThreadExecutor(r -> {
                // The factory wraps the task so the background priority is applied on the worker
                // thread itself before it consumes anything; daemon status keeps it from holding
                // the process alive.
                Thread t = new Thread(new Runnable() {
                    @Override public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        r.run();
                    }
                }, "debug-log-sender");
                t.setDaemon(true);
                return t;
            });

    // OkHttp：短连接，防卡死
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .callTimeout(8, TimeUnit.SECONDS)
            .connectTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build();

    private static final MediaType JSON_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    /**
     * Guards startWorker so that repeated init calls start only one consumer loop.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set only by init; while it is null, persist, applyEnabledState and the version lookup all do
     * nothing.
     */
    private static Context appContext;

    // —— 服务器地址：允许持久化 —— //
    public static volatile String serverUrl = null;
    private static final Gson GSON = new Gson();

    /**
     * Fallback used by normalizeServerUrl for empty input and by loadServerUrl when nothing is
     * saved; init and setDefaultServerUrl replace it only with a non-empty, trimmed value.
     */
    private static String defaultServerUrl = "http://127.0.0.1:8690";
    
    // —— 服务器状态管理 —— //
    private static volatile boolean isServerAvailable = false;
    private static volatile long lastServerCheck = 0;
    /**
     * Epoch milliseconds before which the worker skips the network and persists tasks directly; 0
     * means no wait.
     */
    private static volatile long nextRetryAt = 0;
    /**
     * Consecutive failures, capped at 6; reset to 0 by a success or by saving a new URL.
     */
    private static int failureCount = 0;
    private static volatile boolean debugLogEnabled = false;
    private static volatile String cachedAppVersion = null;
    /**
     * Set after the first lookup even when no version was found, so a null cached value is then
     * returned without another lookup.
     */
    private static volatile boolean appVersionResolved = false;
    private static final ASPDebugServerDiscovery.Listener DISCOVERY_LISTENER =
            new ASPDebugServerDiscovery.Listener() {
                @Override
                public void onServerDiscovered(String instanceId, String url, String postLogUrl) {
                    // Discovery reports a post-log URL; it is adopted only while logging is
                    // enabled and only if it differs after normalization.
                    applyDiscoveredServerUrl(postLogUrl);
                }
            };

    public static void init(Context context) {
        init(context, null, true);
    }

    public static void init(Context context, String defaultUrl) {
        init(context, defaultUrl, true);
    }

    /**
     * The default URL is applied even when context is null, but nothing else is. Only the first
     * call starts the worker; later calls just re-sync discovery and collectors with the current
     * flag.
     */
    public static void init(Context context, String defaultUrl, boolean defaultEnabled) {
        if (!TextUtils.isEmpty(defaultUrl)) {
            defaultServerUrl = defaultUrl.trim();
        }
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        SharedPreferences sp = appContext.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        // A stored preference always wins over defaultEnabled, so the caller's default applies
        // only before any setDebugLogEnabled call has been persisted.
        debugLogEnabled = sp.contains(KEY_ENABLED)
                ? sp.getBoolean(KEY_ENABLED, defaultEnabled)
                : defaultEnabled;
        // An address already set, for example by saveServerUrl before init, is kept rather than
        // reloaded.
        if (TextUtils.isEmpty(serverUrl)) {
            loadServerUrl(appContext);
        }
        warmUpAppVersion();
        if (!started.compareAndSet(false, true)) {
            applyEnabledState();
            return;
        }
        startWorker();
        applyEnabledState();
    }

    public static void loadServerUrl(Context context) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String saved = sp.getString(KEY_URL, null);
        // Saved values are normalized again, so a raw saved string still yields a post URL.
        serverUrl = normalizeServerUrl(TextUtils.isEmpty(saved) ? defaultServerUrl : saved);
    }

    public static void setDefaultServerUrl(String defaultUrl) {
        if (!TextUtils.isEmpty(defaultUrl)) {
            defaultServerUrl = defaultUrl.trim();
        }
    }

    /**
     * Disabling clears availability and the retry deadline, so after re-enabling, the worker sends
     * without waiting out an old backoff. The flag is persisted only once init has supplied a
     * context.
     */
    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
        if (!enabled) {
            isServerAvailable = false;
            nextRetryAt = 0;
        }
        if (appContext != null) {
            appContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(KEY_ENABLED, enabled)
                    .apply();
        }
        applyEnabledState();
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    /**
     * Clears the last-check time, then runs a synchronous HTTP GET on the calling thread before
     * reading the updated flag.
     */
    public static boolean forceCheckServerStatus() {
        if (!isDebugLogEnabled()) return false;
        lastServerCheck = 0;
        checkServerStatus();
        return isServerAvailable();
    }

    public static boolean isServerAvailable() {
        return isDebugLogEnabled() && !TextUtils.isEmpty(serverUrl) && isServerAvailable;
    }

    public static String normalizeServerUrl(String rawUrl) {
        String url = rawUrl == null ? "" : rawUrl.trim();
        if (TextUtils.isEmpty(url)) {
            url = defaultServerUrl;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        int hostStart = url.indexOf("://");
        // The search for the first slash starts after "://", so any path after the host is
        // detected.
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        if (pathStart < 0 || pathStart == url.length() - 1) {
            String baseUrl = pathStart < 0 ? url : url.substring(0, pathStart);
            return baseUrl + POST_PATH;
        }

        String path = url.substring(pathStart);
        if (POST_PATH.equals(path)) {
            return url;
        }
        return url + POST_PATH;
    }

    /**
     * Every save resets availability, check time, retry deadline and failure count, even when the
     * URL is unchanged. The collector is restarted only when the value actually changed and
     * logging is enabled.
     */
    public static void saveServerUrl(Context context, String url) {
        String normalizedUrl = normalizeServerUrl(url);
        boolean changed = !TextUtils.equals(serverUrl, normalizedUrl);
        if (context != null) {
            context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                    .edit().putString(KEY_URL, normalizedUrl).apply();
        }
        serverUrl = normalizedUrl;
        isServerAvailable = false;
        lastServerCheck = 0;
        nextRetryAt = 0;
        failureCount = 0;
        if (changed && isDebugLogEnabled() && appContext != null) {
            AppLogCollector.start(appContext);
        }
    }

    private static void applyDiscoveredServerUrl(String baseUrl) {
        if (!isDebugLogEnabled() || TextUtils.isEmpty(baseUrl) || appContext == null) {
            return;
        }
        String normalizedUrl = normalizeServerUrl(baseUrl);
        if (!TextUtils.equals(serverUrl, normalizedUrl)) {
            saveServerUrl(appContext, normalizedUrl);
        }
    }

    private static void applyEnabledState() {
        if (appContext == null) {
            return;
        }
        if (isDebugLogEnabled()) {
            // Enabling starts discovery, the retry worker and the collector together; disabling
            // stops discovery and turns the collector off but leaves the queue consumer running,
            // which then persists anything it receives.
            ASPDebugServerDiscovery.start(DISCOVERY_LISTENER);
            LogRetryWorker.start(appContext);
            AppLogCollector.start(appContext);
        } else {
            ASPDebugServerDiscovery.stop();
            AppLogCollector.setEnabled(false);
        }
    }

    /** 对外：发送（异步 + 丢弃策略） */
    public static void send(String method, String logType, String url, String body) {
        if (!isDebugLogEnabled()) return;
        // The address is read once into a local, so the task keeps the target that was current at
        // send time even if the URL changes later.
        String target = serverUrl;
        if (TextUtils.isEmpty(target)) return;

        LogTask task = new LogTask(
                target,
                method,                    // 复用字段：这里存 message
                logType == null ? "unknown" : logType.toLowerCase(Locale.US), // 复用字段：这里存 type
                url,                       // xml 文件名或空
                body,                      // 可能是 JSON/纯文本/Base64（XML压缩）
                System.currentTimeMillis(),
                resolveDeclaredApp(),
                resolveDeclaredClient(),
                resolveAppVersion()
        );

        // 优先进队列
        if (!queue.offer(task)) {
            // 队列满：持久化旧任务让位
            LogTask dropped = queue.poll();
            // With the queue full, the oldest task is moved to local storage to make room. If
            // another producer takes the freed slot first, the new task is stored instead, so
            // neither is silently dropped while a context exists.
            if (dropped != null) persist(dropped);
            if (!queue.offer(task)) {
                // 仍塞不进队列：直接落地兜底
                persist(task);
            }
        }
    }

    /** 对外：直接发送原始 JSON，成功（2xx）返回 true */
    public static boolean trySendRawJson(String jsonBody) {
        // Both -1 (disabled, empty or exception) and 0 (no target) fall outside 200–299 and count
        // as failure.
        int status = postRawJson(jsonBody);
        return status >= 200 && status < 300;
    }

    /** 对外：应用日志批量发送（与普通日志共用目标与开关） */
    public static boolean sendAppLogBatch(Object payload) {
        if (!isDebugLogEnabled() || TextUtils.isEmpty(serverUrl)) return false;
        // Returns false without posting when disabled or when no address is set; otherwise the
        // payload is serialized with Gson and posted like any other log.
        int status = postJsonBody(GSON.toJson(payload));
        return status >= 200 && status < 300;
    }

    /** 对外：原始发送，返回 HTTP 状态码；-1 表示未启用、内容为空或请求异常 */
    public static int postRawJson(String jsonBody) {
        if (!isDebugLogEnabled() || TextUtils.isEmpty(jsonBody)) return -1;
        return postJsonBody(jsonBody);
    }

    /**
     * Returns 0 when disabled or when no URL is set, -1 on a transport exception, and otherwise
     * the HTTP code. Each outcome also updates the backoff state shared with the queue worker.
     */
    private static int postJsonBody(String jsonBody) {
        if (!isDebugLogEnabled()) return 0;
        String target = serverUrl;
        if (TextUtils.isEmpty(target)) return 0;

        boolean gzip = true;
        byte[] bytes;
        try {
            bytes = GzipUtils.gzip(jsonBody);
        } catch (RuntimeException e) {
            // If compression fails, the raw UTF-8 bytes are sent instead, and the Content-Encoding
            // header is left off so the server does not try to decompress them.
            bytes = jsonBody.getBytes(StandardCharsets.UTF_8);
            gzip = false;
        }
        Request.Builder rb = new Request.Builder()
                .url(target)
                .post(RequestBody.create(JSON_TYPE, bytes));
        if (gzip) rb.addHeader("Content-Encoding", "gzip");

        // try-with-resources closes the response body in both branches.
        try (Response resp = client.newCall(rb.build()).execute()) {
            if (resp.isSuccessful()) {
                notifyServerSuccess();
            } else {
                notifyServerFailure();
            }
            return resp.code();
        } catch (Exception ignored) {
            notifyServerFailure();
            return -1;
        }
    }

    /**
     * A blank versionName becomes null. When no context exists yet, it returns null without
     * caching, so a later call after init can still resolve it.
     */
    public static String resolveAppVersion() {
        if (appVersionResolved) {
            return cachedAppVersion;
        }
        Context context = appContext;
        if (context == null) {
            return null;
        }
        String version = null;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                version = info.versionName;
            }
        } catch (Throwable ignored) {
        }
        if (version != null) {
            version = version.trim();
            if (version.isEmpty()) {
                version = null;
            }
        }
        cachedAppVersion = version;
        appVersionResolved = true;
        return version;
    }

    public static String resolveDeclaredApp() {
        String tag = AppLogCollector.getAppTag();
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        // Matching is case-insensitive and by substring; "cloth" is tested first, so a tag
        // containing both words yields "cloth".
        String normalized = tag.toLowerCase(Locale.US);
        if (normalized.contains("cloth")) {
            return "cloth";
        }
        if (normalized.contains("wash")) {
            return "washsystem";
        }
        return null;
    }

    public static String resolveDeclaredClient() {
        return "android";
    }

    // ——— 以下为内部逻辑 ———

    private static void startWorker() {
        // The loop ends only on interrupt and otherwise blocks in take. When logging is disabled
        // or the backoff deadline has not passed, the task is stored without a network attempt; a
        // failed send or any throwable also stores it.
        worker.execute(new Runnable() {
            @Override public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    LogTask task;
                    try {
                        task = queue.take();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    try {
                        if (!isDebugLogEnabled()) {
                            persist(task);
                            continue;
                        }
                        if (System.currentTimeMillis() < nextRetryAt) {
                            persist(task);
                            continue;
                        }
                        boolean ok = sendInternalSync(task);
                        if (!ok) {
                            persist(task);
                        }
                    } catch (Throwable ignored) {
                        persist(task);
                    }
                }
            }
        });
    }

    /**
     * Returns true only for a 2xx response. When the task was stored earlier, its stored copy is
     * removed by logId and the flag is cleared, so it will not be stored or deleted twice.
     */
    private static boolean sendInternalSync(LogTask task) {
        if (!isDebugLogEnabled()) return false;
        String target = serverUrl;
        if (TextUtils.isEmpty(target)) return false;

        String json = buildJson(task);

        boolean gzip = true;
        byte[] bytes;
        try {
            bytes = GzipUtils.gzip(json);
        } catch (RuntimeException e) {
            bytes = json.getBytes(StandardCharsets.UTF_8);
            gzip = false;
        }

        Request.Builder rb = new Request.Builder()
                .url(target)
                .post(RequestBody.create(JSON_TYPE, bytes));
        if (gzip) rb.addHeader("Content-Encoding", "gzip");

        try (Response resp = client.newCall(rb.build()).execute()) {
            if (resp.isSuccessful()) {
                notifyServerSuccess();
                if (task.persisted) {
                    LocalLogStorage.remove(appContext, task.logId);
                    task.persisted = false;
                }
                return true;
            } else {
                notifyServerFailure();
                resp.code();
                return false;
            }
        } catch (Exception e) {
            notifyServerFailure();
            e.getMessage();
            return false;
        }
    }

    private static String buildJson(LogTask task) {
        // Gson skips transient fields, so the persisted flag never reaches the server or local
        // storage, while logId does.
        return GSON.toJson(task);
    }

    private static void checkServerStatus() {
        if (!isDebugLogEnabled()) {
            isServerAvailable = false;
            return;
        }
        String target = serverUrl;
        if (TextUtils.isEmpty(target)) {
            isServerAvailable = false;
            return;
        }

        // The probe targets the server-info endpoint derived from the post URL rather than posting
        // a log.
        String statusUrl = toStatusUrl(target);
        
        Request request = new Request.Builder()
                .url(statusUrl)
                .get()
                .build();

        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                notifyServerSuccess();
            } else {
                notifyServerFailure();
            }
            // The check time is recorded on both success and failure; the success branch already
            // sets it inside notifyServerSuccess.
            lastServerCheck = System.currentTimeMillis();
        } catch (Exception e) {
            notifyServerFailure();
            lastServerCheck = System.currentTimeMillis();
            e.getMessage();
        }
    }

    private static String toStatusUrl(String target) {
        String url = target;
        if (url.endsWith(POST_PATH)) {
            url = url.substring(0, url.length() - POST_PATH.length());
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url + STATUS_PATH;
    }

    /**
     * Synchronized with notifyServerFailure, so the count and deadline are updated together.
     */
    public static synchronized void notifyServerSuccess() {
        isServerAvailable = true;
        lastServerCheck = System.currentTimeMillis();
        nextRetryAt = 0; // 连接成功时清除重试时间
        failureCount = 0;
    }
    
    /**
     * The wait doubles from 5 s with each consecutive failure: 5, 10, 20, 40 s, then 80 s, which
     * is capped to MAX_BACKOFF_MS. So from the fifth failure on, the next retry is 60 s away.
     */
    public static synchronized void notifyServerFailure() {
        isServerAvailable = false;
        lastServerCheck = System.currentTimeMillis();
        failureCount = Math.min(failureCount + 1, 6);
        // 计算下次重试时间
        long backoff = 5000; // 基础5秒
        backoff = backoff << Math.min(failureCount - 1, 4); // 最大80秒
        nextRetryAt = System.currentTimeMillis() + Math.min(backoff, MAX_BACKOFF_MS);
    }

    /**
     * A task is appended to local storage at most once through this method, because the flag is
     * set only after a successful append and checked on entry.
     */
    private static void persist(LogTask t) {
        if (t == null || t.persisted) return;
        if (appContext == null) return;
        String payload = buildJson(t);
        boolean ok = LocalLogStorage.append(appContext, payload);
        if (ok) {
            t.persisted = true;
        }
    }

    /**
     * Resolves the version on a separate daemon thread so the package manager lookup does not
     * delay init; later calls to resolveAppVersion reuse the cached result.
     */
    private static void warmUpAppVersion() {
        if (appVersionResolved) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                resolveAppVersion();
            }
        }, "debug-log-version");
        thread.setDaemon(true);
        thread.start();
    }

    // ========================== 内部任务结构 ==========================
    public static class LogTask {
        /**
         * Excluded from JSON; it tells persist and sendInternalSync whether a stored copy exists.
         */
        transient boolean persisted; // 是否已落地标记

        final String url;    // 服务器地址
        final String method; // 普通日志为 message
        final String type;   // 普通日志为 logType
        final String xml;    // xml 文件名或空
        final String json;   // 日志内容
        final long   timestamp;
        final String logId;  // 唯一日志ID
        final String app;
        final String client;
        final String appVersion;

        public LogTask(String url, String method, String type, String xml, String json, long timestamp,
                       String app, String client, String appVersion) {
            this.url = url;
            this.method = method;
            this.type = type;
            this.xml = xml;
            this.json = json;
            this.timestamp = timestamp;
            // A fresh random ID per task lets a successful send remove exactly its own stored
            // entry.
            this.logId = UUID.randomUUID().toString();
            this.app = app;
            this.client = client;
            this.appVersion = appVersion;
        }
    }
}
