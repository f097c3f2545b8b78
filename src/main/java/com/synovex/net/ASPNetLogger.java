/*
 * Receives free-text log lines and per-request events; the engine sends events with stage response
 * or error, carrying the raw and decoded bodies.
 */
package com.synovex.net;

/** 可选日志与请求事件观察口；缺省时 NOOP。 */
public interface ASPNetLogger {
    ASPNetLogger NOOP = new ASPNetLogger() {
        @Override public void log(String tag, String message) {}
        @Override public void logEvent(String name, String stage, String raw, String decoded) {}
    };

    void log(String tag, String message);
    void logEvent(String name, String stage, String raw, String decoded);
}
