/*
 * Plain holder of per-call HTTP settings: three timeouts in seconds that default to 10, and retry
 * off unless set. The fields are public, and the getters only return them.
 */
package app.net;

/**
 * Timeouts (seconds) and retry flag for a SOAP call that needs its own OkHttp client.
 */
public class NetConfig {
    public long timeout = 10;
    public long readTimeout = 10;
    public long connectTimeout = 10;
    public boolean retryEnabled;

    public long getTimeout() {
        return timeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }
}
