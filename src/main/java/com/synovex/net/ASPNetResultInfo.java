/*
 * Immutable value with four final fields that describe one parsed response. The empty() factory
 * supplies a neutral value for bodies without a result, so callers receive an object rather than
 * null.
 */
package com.synovex.net;

/**
 * Success, message, code and session expiry read from one response body by an ASPNetResultInspector.
 */
public final class ASPNetResultInfo {
    public final boolean success;
    public final String message;
    public final int code;
    public final boolean sessionExpired;

    public ASPNetResultInfo(boolean success, String message, int code, boolean sessionExpired) {
        this.success = success;
        this.message = message;
        this.code = code;
        this.sessionExpired = sessionExpired;
    }

    /** A body that carries no result information: not a success, no message, code 0, session valid. */
    public static ASPNetResultInfo empty() {
        return new ASPNetResultInfo(false, null, 0, false);
    }
}
