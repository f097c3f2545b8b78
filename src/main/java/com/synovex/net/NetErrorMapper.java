/*
 * Classifies a failure as a timeout when it is a SocketTimeoutException or its message contains
 * "timeout" in any letter case; everything else is a network error.
 */
package com.synovex.net;

import java.net.SocketTimeoutException;

/**
 * Throwable 映射为 {@link ASPNetException}：timeout / 其它网络类故障。
 * 按异常类型或消息中的 timeout 判定超时。
 */
final class NetErrorMapper {

    public static ASPNetException toNetException(Throwable t) {
        if (t instanceof SocketTimeoutException) return ASPNetException.timeoutError(t);
        // A null Throwable or null message falls through to networkError.
        String m = t == null ? null : t.getMessage();
        if (m != null && m.toLowerCase().contains("timeout")) return ASPNetException.timeoutError(t);
        return ASPNetException.networkError(t);
    }
}
