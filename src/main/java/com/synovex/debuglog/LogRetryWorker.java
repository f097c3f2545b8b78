/*
 * Runs one background daemon thread that resends queued debug logs from LocalLogStorage through
 * DebugLogSender. It deletes each entry that gets a 2xx or a 4xx status. Each round sleeps first,
 * then takes a snapshot and sends up to 50 entries in order, stopping at the first other status.
 * The next sleep is 15s when idle, 5s when a full batch left entries behind, and doubles up to 60s
 * after a stalled round.
 */
package com.synovex.debuglog;

import android.content.Context;
import android.os.Process;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 日志重试
 * <p>
 * - 每轮先用 getAllLogs 拿到快照，发送完成后按 key 删除。
 * - 退避：本轮未处理完则 5s 后继续；失败则指数退避至 60s。
 * - 单轮上限：每轮最多处理 50 条，日志量大时分批推进。
 * - 成功 / 4xx 删除：避免服务端拒绝的日志无限重试。
 * - 其他结果保留：等待下一轮重试。
 * - 开关关闭或未配置 serverUrl 时不重试。
 */
public class LogRetryWorker {

    private static final String TAG = "LogRetryWorker";

    /** 空闲时轮询间隔：开关关闭或队列为空时使用。 */
    private static final long IDLE_INTERVAL = 15_000L;
    /** 本轮达到上限且仍有剩余时的间隔。 */
    private static final long MIN_INTERVAL = 5_000L;
    /** 退避时最大间隔：连续失败时封顶。 */
    private static final long MAX_INTERVAL = 60_000L;
    /** 单轮最多处理条数：日志量大时分批推进。 */
    private static final int MAX_PER_ROUND = 50;

    /**
     * Keeps a second thread from starting; later start calls only replace appContext.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);

    private static Context appContext;

    public static void start(Context context) {
        if (context == null) return;
        // Holds the application context rather than the caller's context; it is set before the
        // started check, so each call overwrites it.
        appContext = context.getApplicationContext();
        if (!started.compareAndSet(false, true)) return;

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                loop();
            }
        }, "debug-log-retry");
        worker.setDaemon(true);
        worker.start();
    }

    private static void loop() {
        long interval = IDLE_INTERVAL;
        // The loop ends only on interrupt: the catch below sets the flag again, so this check then
        // fails.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(interval);

                if (!DebugLogSender.isDebugLogEnabled()) {
                    interval = IDLE_INTERVAL;
                    continue;
                }
                if (DebugLogSender.serverUrl == null) {
                    interval = IDLE_INTERVAL;
                    continue;
                }

                Map<String, String> snapshot = LocalLogStorage.getAllLogs(appContext);
                if (snapshot.isEmpty()) {
                    interval = IDLE_INTERVAL;
                    continue;
                }

                boolean drained = true;
                int processed = 0;
                // Entries come oldest first, so one stalled entry holds back every newer entry
                // until it is sent or dropped.
                for (Map.Entry<String, String> entry : snapshot.entrySet()) {
                    if (!DebugLogSender.isDebugLogEnabled()) {
                        // 用户中途关掉开关：保留剩余待上传文件，下次开启后继续。
                        drained = false;
                        break;
                    }
                    if (processed >= MAX_PER_ROUND) {
                        // 本轮达到上限：剩余的稍后继续
                        break;
                    }
                    processed++;

                    int statusCode = DebugLogSender.postRawJson(entry.getValue());

                    if (statusCode >= 200 && statusCode < 300) {
                        // 服务端已接收：删除文件
                        LocalLogStorage.remove(appContext, entry.getKey());
                    } else if (statusCode >= 400 && statusCode < 500) {
                        // 客户端错误：丢弃，避免无限重试
                        LocalLogStorage.remove(appContext, entry.getKey());
                    } else {
                        // 其他结果：保留待下轮重试
                        drained = false;
                        break;
                    }
                }

                if (drained) {
                    // With 120 entries queued and 50 sent, the next round runs after 5s; with 30
                    // queued and all sent, it waits 15s.
                    interval = snapshot.size() > processed ? MIN_INTERVAL : IDLE_INTERVAL;
                } else {
                    // Doubles the current interval: 15s becomes 30s and then 60s, while 5s becomes
                    // 10s; the next drained round resets it.
                    interval = Math.min(interval * 2L, MAX_INTERVAL);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Throwable e) {
                // Any other error from storage or sending counts as a failed round and backs off
                // the same way.
                interval = Math.min(interval * 2L, MAX_INTERVAL);
            }
        }
    }
}
