/*
 * Holds one lazily built OkHttpClient shared across the process, plus a way to cancel work on both
 * it and ASPNetClient. getClient builds the client on first use with double-checked locking on the
 * class. cancelAllRequests cancels on the client only if it has been built, and on ASPNetClient
 * only once NetBootstrap reports it is initialized.
 */
package com.weltalia.cloth.network;

import com.synovex.net.ASPNetClient;
import com.weltalia.cloth.net.NetBootstrap;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 作用：OkHttp 请求客户端入口。
 */
@Deprecated
public class WebRequestCore {

    /**
     * 内部持有的 OkHttpClient 实例，按需初始化。
     */
    public static OkHttpClient client;

    /**
     * 取消所有正在执行的请求。
     */
    @Deprecated
    public static void cancelAllRequests() {
        // Skipping a null client avoids building one just to cancel it.
        if (client != null) {
            client.dispatcher().cancelAll();
        }
        if (NetBootstrap.isInitialized()) {
            ASPNetClient.cancelAll();
        }
    }

    /**
     * 返回请求客户端。
     *
     * @return OkHttpClient 实例。
     */
    @Deprecated
    public static OkHttpClient getClient() {
        if (client == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a client.
            synchronized (WebRequestCore.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Each timeout is 10 s, and callTimeout bounds the whole call; pings go out
                    // every 5 s on HTTP/2 and web socket connections.
                    builder.connectTimeout(10, TimeUnit.SECONDS).callTimeout(10, TimeUnit.SECONDS)
                            .pingInterval(5, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS);
                    // A failed connection is reported to the caller instead of being retried
                    // automatically.
                    builder.retryOnConnectionFailure(false);
                    client = builder.build();
                }
            }
        }
        return client;
    }
}
