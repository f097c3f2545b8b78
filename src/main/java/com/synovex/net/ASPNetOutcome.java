/*
 * Immutable summary of one response: raw text, tag, optional error, and the success, message, code
 * and session flags read from it.
 */
package com.synovex.net;

public final class ASPNetOutcome {
    public final String raw;
    public final String tag;
    public final ASPNetException error;

    public final boolean success;
    public final String message;
    public final int code;
    public final boolean sessionExpired;

    public ASPNetOutcome(String raw,
                         String tag,
                         ASPNetException error,
                         boolean success,
                         String message,
                         int code,
                         boolean sessionExpired) {
        this.raw = raw;
        this.tag = tag;
        this.error = error;
        this.success = success;
        this.message = message;
        this.code = code;
        this.sessionExpired = sessionExpired;
    }

    /**
     * 给定 raw 与已结构化好的 {@link ASPNetResultInfo}，构造一个 Outcome。
     */
    public static ASPNetOutcome from(String raw, String tag, ASPNetResultInfo result) {
        // A null result means nothing could be read and is treated as success with code 0 and no
        // message; this factory always leaves error null.
        boolean ok = result == null || result.success;
        String msg = result == null ? null : result.message;
        int statusCode = result == null ? 0 : result.code;
        boolean expired = result != null && result.sessionExpired;
        return new ASPNetOutcome(raw, tag, null, ok, msg, statusCode, expired);
    }

    @Override
    public String toString() {
        if (error != null) {
            return "ASPNetOutcome{error=" + error.getKind() + "/" + error.getMessage() + "}";
        }
        // Prints the raw length rather than the body, e.g. raw "{}" gives chars=2; an error
        // outcome prints only kind and message.
        return "ASPNetOutcome{success=" + success + ", code=" + code
                + ", chars=" + (raw == null ? 0 : raw.length()) + "}";
    }
}
