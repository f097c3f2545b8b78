/*
 * Forwards this process's own log output to a remote collector in batches. A reader thread runs
 * logcat limited to this pid and parses each threadtime line. A header line becomes a pending
 * entry that later non-matching lines are appended to, and finished entries go into a bounded
 * shared queue. A sender thread drains that queue into batches, closed at 200 entries or after 600
 * ms, and hands each batch to DebugLogSender.sendAppLogBatch as one payload. Two flags choose the
 * source: logcatActive, or fallbackActive, in which entries passed to onAppLog are used instead.
 * Lost entries are counted and reported in the next batch that is built. start must run before
 * onAppLog accepts anything.
 */
package com.synovex.debuglog;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用日志转发：独立后台线程读 logcat（仅 --pid 本进程），解析后攒批交给 DebugLogSender 上传。
 * <p>仅排除工具自身 Tag 与 NET/ 前缀的 Tag；单条超长消息会被截断，队列满时丢弃最旧的记录并计数。
 * logcat 不可用（启动失败、被系统限制、进程退出或看门狗超时）时切换到应用内日志桥，
 * 此时只能采集经 {@link #onAppLog(int, String, String)} 转入的日志。
 */
public final class AppLogCollector {

    private static final String TAG = "AppLogCollector";
    private static final int QUEUE_CAPACITY = 4000;   // 缓冲日志洪峰
    private static final int BATCH_MAX = 200;          // 每批上限，单行一条对象
    private static final long BATCH_WAIT_MS = 600L;    // 攒批最大等待，兼顾及时送达与批量吞吐
    private static final int MAX_MSG_LENGTH = 8000;    // 单条最大长度，超过截断保护内存
    private static final long IDLE_SENDER_WAIT_MS = 1000L;     // 发送线程空闲等待上限
    private static final long PENDING_IDLE_MS = 250L;   // 无续行时结束一条 logcat，保持逐行顺序
    private static final int BRIDGE_BUFFER_MAX = 300;   // 日志桥在切换前最多暂存的条数

    /**
     * Shared by the producers (reader thread, bridge, mode notices) and the single consumer,
     * senderLoop; capacity 4000, and enqueue evicts the oldest entry when it is full.
     */
    private static final ArrayBlockingQueue<Entry> QUEUE = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
    /**
     * Guards the one-time thread start; nothing in this class sets it back to false.
     */
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);
    /**
     * Counts entries lost to queue or bridge-buffer overflow, to sending while disabled or with no
     * server URL, and to failed sends; sendBatch reads and resets it with getAndSet(0).
     */
    private static final AtomicInteger DROPPED = new AtomicInteger(0);
    /**
     * Checked in onAppLog, handleLogcatLine, enqueue and sendBatch, so turning it off stops
     * collection at every stage.
     */
    private static volatile boolean enabled = true;
    private static Context appContext;

    // threadtime 单行格式：MM-dd hh:mm:ss.mmm  pid  tid  L Tag: msg
    private static final Pattern THREADTIME = Pattern.compile(
            "^\\s*(\\d{2})-(\\d{2})\\s+(\\d{2}):(\\d{2}):(\\d{2})\\.(\\d{3})\\s+"
                    + "(\\d+)\\s+(\\d+)\\s+([VDIWEFA])\\s+(.*?)\\s*: (.*)$");

    /**
     * Written only by readerLoop, and cleared to null when the logcat process ends.
     */
    private static volatile Process logcatProcess;

    private static final Object PENDING_LOCK = new Object();
    /**
     * The last parsed header line, held back so that following lines without a header (stack
     * traces, multi-line messages) can be appended. It is completed by the next header, by the end
     * of logcat, or by the sender once it has been idle for 250 ms.
     */
    private static volatile Entry pendingEntry = null;
    /**
     * Time the pending entry was set; takeIdlePending and the sender's poll timeout measure
     * idleness from it.
     */
    private static volatile long pendingAt = 0L;

    /**
     * Set once logcat has delivered a parsed line or the probe token; while true, onAppLog ignores
     * all input.
     */
    private static volatile boolean logcatActive = false;
    private static final Object BRIDGE_LOCK = new Object();
    /**
     * Holds bridge entries while neither mode is chosen, capped at 300. activateFallback moves
     * them into the queue, and activateLogcat discards them.
     */
    private static final List<Entry> BRIDGE_BUFFER = new ArrayList<>();
    private static volatile boolean fallbackActive = false;

    private static final String PROBE_TAG = "AppLogProbe";
    private static final long PROBE_DELAY_MS = 800L;
    /**
     * 看门狗时限：启动后若在此时限内 logcat 仍未连通，
     * 按被系统拦截处理，切换到应用内日志桥。
     */
    private static final long WATCHDOG_MS = 6000L;
    /**
     * Set when the command includes --pid, which lets handleLogcatLine skip its own pid
     * comparison.
     */
    private static volatile boolean pidLimited = false;
    private static volatile long startAt = 0L;
    /**
     * "probe-" plus the start time; a logcat line tagged AppLogProbe whose message contains it
     * switches on logcat mode.
     */
    private static volatile String probeToken = "";

    public static final String NETWORK_TAG_PREFIX = "NET/";

    private static volatile String appTag = "";

    /**
     * 设置应用标签：作为每条 entry.tag 的前缀，并作为批次的 source，便于在服务端区分日志。
     */
    public static void setAppTag(String tag) {
        // Null becomes empty, and sendBatch and buildEntryMap treat an empty tag as unset.
        appTag = (tag != null) ? tag.trim() : "";
    }

    /** 当前应用标签（未配置时为空字符串）。 */
    public static String getAppTag() {
        return appTag;
    }

    private AppLogCollector() {
    }

    /** 启动转发（幂等）。 */
    public static void start(Context context) {
        // A null context is ignored silently, so no threads start.
        if (context == null) {
            return;
        }
        // Runs even on repeated calls, so calling start again re-enables forwarding after
        // setEnabled(false).
        enabled = true;
        appContext = context.getApplicationContext();
        // The compare-and-set lets only the first successful call reach the thread start-up below.
        if (!STARTED.compareAndSet(false, true)) {
            return; // 已启动
        }
        startAt = System.currentTimeMillis();
        probeToken = "probe-" + startAt;
        // Four daemon threads at background priority: sender, logcat reader, probe and watchdog.
        startThread("app-log-sender", new Runnable() {
            @Override
            public void run() {
                senderLoop();
            }
        });
        startThread("app-logcat-reader", new Runnable() {
            @Override
            public void run() {
                readerLoop();
            }
        });
        startThread("app-logcat-probe", new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(PROBE_DELAY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                String token = probeToken;
            }
        });
        startThread("app-logcat-watchdog", new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(WATCHDOG_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                // After 6 seconds without logcat mode, switch to the bridge; activateFallback does
                // nothing if a mode is already set.
                if (!logcatActive) {
                    activateFallback("6 秒内未收到 logcat 探针");
                }
            }
        });
    }

    /** 是否启用转发。 */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * 应用内日志桥入口：logcat 未连通时接收应用自身输出的日志。
     * 切换到兜底前先暂存，兜底后直接入队。
     */
    public static void onAppLog(int level, String tag, String msg) {
        // Bridge input counts only while enabled, after start and before logcat connects; empty
        // messages and filtered tags are dropped without being counted.
        if (!enabled || !STARTED.get() || logcatActive || TextUtils.isEmpty(msg) || isFilteredTag(tag)) {
            return;
        }
        // A bridge entry has no logcat header, so it takes the caller's pid, tid and current time.
        Entry entry = new Entry(
                mapXLogLevel(level),
                TextUtils.isEmpty(tag) ? "APP" : tag,
                truncate(msg),
                android.os.Process.myPid(),
                android.os.Process.myTid(),
                System.currentTimeMillis());
        // Once fallback is active, entries skip the buffer and go straight to the queue.
        if (fallbackActive) {
            enqueue(entry);
            return;
        }
        synchronized (BRIDGE_LOCK) {
            // At the cap the oldest entry is removed and counted; for example the 301st entry
            // evicts the first, and DROPPED rises by 1.
            if (BRIDGE_BUFFER.size() >= BRIDGE_BUFFER_MAX) {
                BRIDGE_BUFFER.remove(0);
                DROPPED.incrementAndGet();
            }
            BRIDGE_BUFFER.add(entry);
        }
    }

    /**
     * Values 2, 3, 5 and 6 match android.util.Log VERBOSE, DEBUG, WARN and ERROR; INFO (4) and any
     * other value, ASSERT included, map to "I".
     */
    private static String mapXLogLevel(int level) {
        switch (level) {
            case 2:
                return "V";
            case 3:
                return "D";
            case 5:
                return "W";
            case 6:
                return "E";
            default:
                return "I";
        }
    }

    /**
     * Daemon threads do not keep the VM alive; the priority is set inside the new thread because
     * setThreadPriority applies to the calling thread.
     */
    private static void startThread(String name, final Runnable task) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                task.run();
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }

    // ------------------------------------------------------------------------
    // 读取线程：启动 logcat，逐行入队
    // ------------------------------------------------------------------------

    private static void readerLoop() {
        BufferedReader reader = null;
        Process process = null;

        try {
            List<String> cmd = buildLogcatCommand();
            ProcessBuilder pb = new ProcessBuilder(cmd);
            // stderr is kept apart from stdout so that drainErrors can scan it for restriction
            // messages.
            pb.redirectErrorStream(false);
            process = pb.start();
            logcatProcess = process;
            // stderr is read on its own thread, so it is scanned while this thread blocks on
            // stdout.
            drainErrors(process);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // readLine blocks until logcat prints a line; null means the process closed its
            // output.
            while ((line = reader.readLine()) != null) {
                handleLogcatLine(line);
            }
        } catch (Throwable t) {
            // Any failure, including a failed process start, requests fallback; this does nothing
            // if logcat mode is already active.
            activateFallback("logcat 启动失败");
        } finally {
            // The last pending entry is sent before the mode flags change, so the end of the
            // stream is not lost.
            flushPendingEntry();
            // Must be cleared before the call below, because activateFallback returns early while
            // logcatActive is true.
            logcatActive = false;
            closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
            logcatProcess = null;
            if (!fallbackActive) {
                activateFallback("logcat 进程已退出");
            }
        }
    }

    /**
     * Example result: /system/bin/logcat -v threadtime --pid=1234 -T "01-02 03:04:05.678", with
     * the start time formatted in the default time zone.
     */
    private static List<String> buildLogcatCommand() {
        // --pid：只收本进程的日志；-T：从启动时刻开始读取。
        List<String> cmd = new ArrayList<>();
        cmd.add("/system/bin/logcat");
        cmd.add("-v");
        cmd.add("threadtime");
        int pid = android.os.Process.myPid();
        cmd.add("--pid=" + pid);
        pidLimited = true;
        cmd.add("-T");
        cmd.add(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(startAt)));
        return cmd;
    }

    private static void handleLogcatLine(String line) {
        if (!enabled || TextUtils.isEmpty(line)) {
            return;
        }
        // logcat 启动时输出的 "--------- beginning of main" 等分隔行不上传
        if (line.startsWith("--------- beginning of")) {
            return;
        }
        Matcher matcher = THREADTIME.matcher(line);
        // Lines that are not headers are treated as continuations of the pending entry, or ignored
        // if none is pending.
        if (!matcher.matches()) {
            appendContinuation(line);
            return;
        }
        // A new header first completes the previous entry, which keeps entries in logcat order.
        flushPendingEntry();

        int pid = parseInt(matcher.group(7));
        int tid = parseInt(matcher.group(8));
        String tag = matcher.group(10).trim();
        String msg = matcher.group(11);
        // Probe lines are never forwarded; only the one holding this run's token switches the
        // mode.
        if (PROBE_TAG.equals(tag)) {
            if (msg.contains(probeToken)) {
                activateLogcat();
            }
            return;
        }
        // A pid check in code, used only when the command lacked --pid.
        if (!pidLimited && pid != android.os.Process.myPid()) {
            return;
        }
        if (isFilteredTag(tag)) {
            return;
        }
        // The timestamp comes from the logcat line itself rather than from the time it was
        // received.
        Entry entry = new Entry(
                matcher.group(9),
                TextUtils.isEmpty(tag) ? "APP" : tag,
                truncate(msg),
                pid,
                tid,
                parseLogcatTime(matcher));
        // The entry becomes pending instead of being queued, so continuation lines can still
        // attach to it.
        synchronized (PENDING_LOCK) {
            pendingEntry = entry;
            pendingAt = System.currentTimeMillis();
        }
        // The first accepted line is enough to count logcat as connected.
        if (!logcatActive) {
            activateLogcat();
        }
    }

    /**
     * Null or empty tags are kept; onAppLog and handleLogcatLine then label them "APP".
     */
    private static boolean isFilteredTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        // 排除工具自身及网络日志的 Tag
        return TAG.equals(tag)
                || PROBE_TAG.equals(tag)
                || "DebugLogSender".equals(tag)
                || tag.startsWith(NETWORK_TAG_PREFIX);
    }

    private static void appendContinuation(String line) {
        synchronized (PENDING_LOCK) {
            if (pendingEntry == null) {
                return;
            }
            // Once the message has reached 8000 characters, further lines are ignored. Below that,
            // each line is joined with "\n" and the result is truncated again.
            if (pendingEntry.msg.length() >= MAX_MSG_LENGTH) {
                return;
            }
            pendingEntry.msg = truncate(pendingEntry.msg + "\n" + line);
        }
    }

    /**
     * The entry is taken out under the lock and queued outside it, so the queue's eviction path
     * never runs while PENDING_LOCK is held.
     */
    private static void flushPendingEntry() {
        Entry entry;
        synchronized (PENDING_LOCK) {
            entry = pendingEntry;
            pendingEntry = null;
        }
        if (entry != null) {
            enqueue(entry);
        }
    }

    /**
     * Turns fallback off and throws away any buffered bridge entries without counting them, then
     * queues a connection notice.
     */
    private static void activateLogcat() {
        if (logcatActive) {
            return;
        }
        logcatActive = true;
        fallbackActive = false;
        synchronized (BRIDGE_LOCK) {
            BRIDGE_BUFFER.clear();
        }
        enqueue(new Entry("I", TAG,
                "logcat 已连接（pid=" + android.os.Process.myPid() + "，仅本进程）",
                android.os.Process.myPid(), android.os.Process.myTid(), System.currentTimeMillis()));
    }

    /**
     * Runs at most once, and not at all after logcat has connected. Buffered bridge entries are
     * queued in arrival order, followed by a warning that gives the reason.
     */
    private static void activateFallback(String reason) {
        if (fallbackActive || logcatActive) {
            return;
        }
        // Set before the buffer is copied, so from here on onAppLog queues entries directly
        // instead of buffering them.
        fallbackActive = true;
        List<Entry> buffered;
        synchronized (BRIDGE_LOCK) {
            buffered = new ArrayList<>(BRIDGE_BUFFER);
            BRIDGE_BUFFER.clear();
        }
        for (Entry entry : buffered) {
            enqueue(entry);
        }
        enqueue(new Entry("W", TAG,
                "logcat 不可用（" + reason + "），已切换为应用内日志桥；仅能采集经 Logger 输出的日志",
                android.os.Process.myPid(), android.os.Process.myTid(), System.currentTimeMillis()));
    }

    /**
     * Returns 0 for text that cannot be parsed.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Uses the local calendar and the current year. For example, if startAt is Jan 1 00:00:05 and
     * a line reads "12-31 23:59:58", this year's Dec 31 lies about 365 days after startAt. That
     * exceeds 24 hours, so a year is subtracted.
     */
    private static long parseLogcatTime(Matcher matcher) {
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = parseInt(matcher.group(1)) - 1;
            int day = parseInt(matcher.group(2));
            int hour = parseInt(matcher.group(3));
            int minute = parseInt(matcher.group(4));
            int second = parseInt(matcher.group(5));
            int millisecond = parseInt(matcher.group(6));
            calendar.set(year, month, day, hour, minute, second);
            calendar.set(Calendar.MILLISECOND, millisecond);
            long time = calendar.getTimeInMillis();
            // logcat 时间戳没有年份，跨新年时把未来的时间修正回上一年
            if (time - startAt > 24L * 60L * 60L * 1000L) {
                calendar.add(Calendar.YEAR, -1);
                time = calendar.getTimeInMillis();
            }
            return time;
        } catch (Throwable ignored) {
            // On any failure the receive time is used instead.
            return System.currentTimeMillis();
        }
    }

    /**
     * Any stderr line containing one of these phrases requests fallback; that request does nothing
     * once logcat is active.
     */
    private static void drainErrors(final Process process) {
        startThread("app-logcat-stderr", new Runnable() {
            @Override
            public void run() {
                BufferedReader errors = null;
                try {
                    errors = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
                    String errorLine;
                    while ((errorLine = errors.readLine()) != null) {
                        String lower = errorLine.toLowerCase(Locale.US);
                        if (lower.contains("permission denied")
                                || lower.contains("not allowed")
                                || lower.contains("invalid option")
                                || lower.contains("unknown option")) {
                            activateFallback("logcat 被系统限制");
                        }
                    }
                } catch (IOException ignored) {
                } finally {
                    closeQuietly(errors);
                }
            }
        });
    }

    private static void closeQuietly(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** 非阻塞入队；满时丢弃最老一条（记入丢弃计数）。 */
    private static void enqueue(Entry entry) {
        // Entries offered while disabled are dropped without being counted.
        if (!enabled || entry == null) {
            return;
        }
        // With all 4000 slots used, the oldest entry is removed and counted, then the new one is
        // offered again. A second failure, if other producers refilled the queue, counts the new
        // entry as lost.
        if (!QUEUE.offer(entry)) {
            // 满：丢弃最旧的，腾出位置给新的（留存最近的日志）
            if (QUEUE.poll() != null) {
                DROPPED.incrementAndGet();
            }
            if (!QUEUE.offer(entry)) {
                DROPPED.incrementAndGet();
            }
        }
    }

    /**
     * Null becomes "". Longer strings keep their first 8000 characters plus a marker, so the
     * result can slightly exceed 8000.
     */
    private static String truncate(String s) {
        if (s == null) {
            return "";
        }
        // 防止单条过大；保留前 MAX_MSG_LENGTH 字符
        if (s.length() <= MAX_MSG_LENGTH) {
            return s;
        }
        return s.substring(0, MAX_MSG_LENGTH) + "\n…（已截断）";
    }

    // ------------------------------------------------------------------------
    // 发送线程：攒批逐批量发送
    // ------------------------------------------------------------------------

    private static void senderLoop() {
        // The batch and its start time are local to this thread; batchStartAt of 0 means no open
        // batch.
        List<Entry> batch = new ArrayList<>();
        long batchStartAt = 0L;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                long now = System.currentTimeMillis();
                // A pending logcat entry with no new line for 250 ms is taken straight into the
                // batch, bypassing the queue.
                Entry idleEntry = takeIdlePending(now);
                if (idleEntry != null) {
                    batch.add(idleEntry);
                    if (batchStartAt == 0L) {
                        batchStartAt = now;
                    }
                }
                long pollMs = IDLE_SENDER_WAIT_MS;
                synchronized (PENDING_LOCK) {
                    if (pendingEntry != null) {
                        // Shortens the wait so the sender wakes when the pending entry becomes
                        // idle. For example, an entry set 100 ms ago gives a 150 ms wait, and an
                        // overdue one gives at least 1 ms.
                        pollMs = Math.max(1L, Math.min(IDLE_SENDER_WAIT_MS, PENDING_IDLE_MS - (now - pendingAt)));
                    }
                }
                Entry first = QUEUE.poll(pollMs, TimeUnit.MILLISECONDS);
                if (first != null) {
                    batch.add(first);
                    if (batchStartAt == 0L) {
                        batchStartAt = now;
                    }
                }
                int remaining = BATCH_MAX - batch.size();
                if (remaining > 0) {
                    // Takes up to the remaining room without waiting.
                    QUEUE.drainTo(batch, remaining);
                }
                if (!batch.isEmpty()) {
                    boolean full = batch.size() >= BATCH_MAX;
                    // The batch is sent when full (200) or when 600 ms have passed since its first
                    // entry; batchStartAt is the loop-start time of that entry.
                    boolean aged = System.currentTimeMillis() - batchStartAt >= BATCH_WAIT_MS;
                    if (full || aged) {
                        sendBatch(batch);
                        batch.clear();
                        batchStartAt = 0L;
                    }
                }
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                return;
            } catch (Throwable t) {
                batch.clear();
                batchStartAt = 0L;
            }
        }
    }

    private static Entry takeIdlePending(long now) {
        synchronized (PENDING_LOCK) {
            if (pendingEntry == null || now - pendingAt < PENDING_IDLE_MS) {
                return null;
            }
            Entry entry = pendingEntry;
            pendingEntry = null;
            return entry;
        }
    }

    /** 把一个批次作为一条报文发送。 */
    private static void sendBatch(List<Entry> batch) {
        // Disabled sending and an empty server URL both count the whole batch as dropped instead
        // of sending it.
        if (batch.isEmpty()) {
            return;
        }
        if (!enabled) {
            DROPPED.addAndGet(batch.size());
            return;
        }
        if (TextUtils.isEmpty(DebugLogSender.serverUrl)) {
            // 未配置上传地址：日志无处送，计入丢弃
            DROPPED.addAndGet(batch.size());
            return;
        }
        // The loss count is taken and reset here; a failed send adds it back together with the
        // batch size.
        int dropped = DROPPED.getAndSet(0);

        String logId = UUID.randomUUID().toString();
        List<Map<String, Object>> entries = new ArrayList<>(batch.size() + (dropped > 0 ? 1 : 0));
        if (dropped > 0) {
            // 上报此前丢弃的条数
            Entry loss = new Entry("W", TAG,
                    "此前已丢弃 " + dropped + " 行应用日志（缓存满或服务器不可用）",
                    android.os.Process.myPid(), android.os.Process.myTid(), System.currentTimeMillis());
            // Index -1 gives the loss notice the id "logId:-1", ahead of "logId:0", "logId:1" and
            // so on for the real entries.
            entries.add(buildEntryMap(logId, -1, loss));
        }
        for (int i = 0; i < batch.size(); i++) {
            entries.add(buildEntryMap(logId, i, batch.get(i)));
        }

        Map<String, Object> json = new LinkedHashMap<>();
        // The source is appTag if set, otherwise "logcat" or "app" depending on the mode at send
        // time.
        json.put("source", appTag.isEmpty() ? (logcatActive ? "logcat" : "app") : appTag);
        json.put("pid", android.os.Process.myPid());
        json.put("entries", entries);

        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("logId", logId);
        payload.put("timestamp", System.currentTimeMillis());
        payload.put("method", "LOGCAT");
        payload.put("type", "log");
        payload.put("json", json);

        boolean ok = DebugLogSender.sendAppLogBatch(payload);
        // A false return adds this batch and the reported loss count back to DROPPED, so the next
        // batch built reports them.
        if (!ok) {
            // 发送失败：整批计入丢弃，下次发送时一并上报
            DROPPED.addAndGet(batch.size() + dropped);
        }
    }

    private static Map<String, Object> buildEntryMap(String logId, int index, Entry entry) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", logId + ":" + index);
        map.put("time", entry.timestamp);
        map.put("level", entry.level);
        // For example, appTag "shop" and tag "MyTag" give "shop/MyTag".
        map.put("tag", appTag.isEmpty() ? entry.tag : (appTag + "/" + entry.tag));
        map.put("pid", entry.pid);
        map.put("tid", entry.tid);
        map.put("msg", entry.msg);
        return map;
    }

    /** 一条日志记录。可变的 msg 支持续行追加。 */
    public static final class Entry {
        final String level;
        final String tag;
        final int pid;
        final int tid;
        final long timestamp;
        /**
         * The only field changed after construction; appendContinuation rewrites it under
         * PENDING_LOCK while the entry is pending.
         */
        volatile String msg;

        public Entry(String level, String tag, String msg, int pid, int tid, long timestamp) {
            this.level = level;
            this.tag = tag;
            this.msg = msg;
            this.pid = pid;
            this.tid = tid;
            this.timestamp = timestamp;
        }
    }
}
