/*
 * Creates OkHttp calls on clients cached by timeout settings. newCall2 looks up or builds the
 * client for the given ASPNetTimeouts and returns an unexecuted Call that the caller runs.
 * closeResponse releases a response body quietly.
 */
package com.synovex.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 按超时配置缓存的 OkHttp 客户端工厂：{@code newCall2(request, timeouts)} → {@link Call}。
 * 仅负责构造客户端，不做发送，不做回退、不解析响应。
 */
final class NetHttpTransport {

    public final Map<String, OkHttpClient> clientCache = new ConcurrentHashMap<String, OkHttpClient>();

    public NetHttpTransport() {}

    /** 创建一个 Call，由调用方执行。 */
    public Call newCall2(Request request, ASPNetTimeouts timeouts) {
        final OkHttpClient client = clientFor(timeouts);
        return client.newCall(request);
    }

    /** 关闭响应体；任何错误静默吞掉。 */
    public static void closeResponse(Response resp) {
        // A null response or null body is skipped, and errors from close are swallowed.
        try { if (resp != null && resp.body() != null) resp.body().close(); } catch (Throwable ignored) {}
    }

    /** 以 {@code timeouts.describe()} 为 key 缓存一个 OkHttp 客户端；同 key 共享连接池与线程池。 */
    public final OkHttpClient clientFor(ASPNetTimeouts t) {
        // Clients are shared by describe() text, so any setting that describe() leaves out does
        // not give a separate client.
        String key = t.describe();
        OkHttpClient c = clientCache.get(key);
        if (c != null) return c;
        // The first lookup is made without the lock; the second runs under the lock, so two
        // threads racing on a new key build and store only one client.
        synchronized (clientCache) {
            c = clientCache.get(key);
            if (c != null) return c;
            c = new OkHttpClient.Builder()
                    .connectTimeout(t.connectMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(t.readMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(t.writeMillis, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(t.retry)
                    .build();
            clientCache.put(key, c);
        }
        return c;
    }
}
