/*
 * Checked exception carrying a numeric kind chosen by the factory methods, plus an optional HTTP
 * status set through withHttpStatus.
 */
package com.synovex.net;

public class ASPNetException extends Exception {
    /**
     * 1 timeout, 2 network, 3 server or HTTP, 4 unknown, as assigned by the factories below; the
     * timeout and network factories use fixed messages.
     */
    private final int kind;
    private int httpStatus;

    public ASPNetException(int kind, String message) {
        super(message);
        this.kind = kind;
    }

    public ASPNetException(int kind, String message, Throwable cause) {
        super(message, cause);
        this.kind = kind;
    }

    public static ASPNetException timeoutError(Throwable cause) {
        return new ASPNetException(1, "网络连接超时，请稍后重试", cause);
    }

    public static ASPNetException networkError(Throwable cause) {
        return new ASPNetException(2, "网络不给力，请稍后重试", cause);
    }

    public static ASPNetException serverError(String message, Throwable cause) {
        return new ASPNetException(3, message, cause);
    }

    public static ASPNetException unknownError(String message, Throwable cause) {
        return new ASPNetException(4, message, cause);
    }

    public static ASPNetException httpError(int status, String message) {
        // Same kind 3 as serverError; the status is set on the new instance, which withHttpStatus
        // returns for chaining.
        return new ASPNetException(3, message).withHttpStatus(status);
    }

    public ASPNetException withHttpStatus(int status) {
        this.httpStatus = status;
        return this;
    }

    public int getKind() {
        return kind;
    }
}
