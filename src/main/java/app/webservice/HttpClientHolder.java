/*
 * Lazily creates one shared OkHttpClient for every request that has no NetConfig, and can cancel
 * all calls that are queued or running on it. Clients that SoapRequest builds per NetConfig are
 * separate objects, so cancelAllRequests does not reach them.
 */
package app.webservice;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static OkHttpClient client;

    public static OkHttpClient getClient() {
        // The null check is repeated inside the lock so that two threads racing on first use still
        // build only one client.
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit seconds = TimeUnit.SECONDS;
                    builder.connectTimeout(10, seconds)
                            .callTimeout(10, seconds)
                            .pingInterval(5, seconds)
                            .readTimeout(10, seconds)
                            .writeTimeout(10, seconds);
                    // Failed connections are not retried, so each one goes straight to the
                    // caller's failure callback.
                    builder.retryOnConnectionFailure(false);
                    client = builder.build();
                }
            }
        }
        return client;
    }

    public static void cancelAllRequests() {
        if (client==null){
            return;
        }
        client.dispatcher().cancelAll();
    }
}
