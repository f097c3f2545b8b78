/*
 * Immutable per-call connect, read and write timeouts in milliseconds plus a retry flag, with
 * three presets that all disable retry.
 */
package com.synovex.net;

public final class ASPNetTimeouts {

    public static final ASPNetTimeouts FAST = new ASPNetTimeouts(2000, 2000, 2000, false);
    public static final ASPNetTimeouts DEFAULT = new ASPNetTimeouts(5000, 10000, 5000, false);
    public static final ASPNetTimeouts SLOW = new ASPNetTimeouts(20000, 20000, 20000, false);

    public final long connectMillis;
    public final long readMillis;
    public final long writeMillis;
    public final boolean retry;

    public ASPNetTimeouts(long connectMillis, long readMillis, long writeMillis, boolean retry) {
        this.connectMillis = connectMillis;
        this.readMillis = readMillis;
        this.writeMillis = writeMillis;
        this.retry = retry;
    }

    /**
     * Joins the four values with slashes, e.g. DEFAULT gives 5000/10000/5000/false.
     */
    public String describe() {
        return connectMillis + "/" + readMillis + "/" + writeMillis + "/" + retry;
    }
}
