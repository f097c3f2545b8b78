/*
 * Turns an HTTP status and response body into the JSON text of a SOAP call. decode rejects status
 * 400 and above, as well as bodies that look like a 404 page. It then takes the text between the
 * method's Result tags, passes it through codec.transform, and returns "" when that gives null. A
 * body without the wrapper is returned trimmed when it starts with { or [, and is rejected
 * otherwise.
 */
package com.synovex.net;

/**
 * 解出 {@code <MethodResult>...</MethodResult>} 之间的正文并交给 {@code codec.decorateUrl(call, inner)} 解码为 JSON 字符串；
 * 解码结果为 {@code null} 时返回 {@code ""}。
 */
final class NetEnvelopeDecoder {

    public final ASPNetCodec codec;

    public NetEnvelopeDecoder(ASPNetCodec codec) {
        this.codec = codec;
    }

    public String decode(ASPNetCall call, String body, int code) throws ASPNetException {
        // A 404 gets its own message; any other code, e.g. 500, is reported as "HTTP 500" plus a
        // generic server message.
        if (code >= 400) {
            String msg = code == 404
                    ? "接口地址不存在（404），请检查工厂码/域名"
                    : "HTTP " + code + "，服务端返回异常";
            throw ASPNetException.httpError(code, msg);
        }
        // Even with a status below 400, a body containing both "404" and "Not Found" anywhere is
        // treated as a missing endpoint.
        if (body != null && body.contains("404") && body.contains("Not Found")) {
            throw ASPNetException.serverError("接口地址不存在（404），请检查工厂码/域名", null);
        }
        String inner = extractResult(call.getMethod(), body);
        if (inner == null) {
            String trimmed = body == null ? "" : body.trim();
            // Fallback for servers that answer with plain JSON instead of a SOAP envelope.
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                return trimmed;
            }
            throw ASPNetException.serverError(
                    "响应结构不符：缺少 <" + call.getMethod() + "Result> 包裹", null);
        }
        String decoded;
        try {
            decoded = codec.transform(call, inner);
        } catch (Throwable t) {
            throw ASPNetException.unknownError("响应解码失败：" + t.getMessage(), t);
        }
        return decoded == null ? "" : decoded;
    }

    /** 取 {@code <MethodResult>} 与 {@code </MethodResult>} 之间的文本；无此壳返回 {@code null}。 */
    public static String extractResult(String method, String body) {
        if (body == null) return null;
        String open = "<" + method + "Result>";
        String close = "</" + method + "Result>";
        int s = body.indexOf(open);
        if (s < 0) return null;
        // The search for the close tag starts at the opening tag, and the first occurrence of each
        // tag is used. For method "Get", "<GetResult>abc</GetResult>" yields "abc".
        int e = body.indexOf(close, s);
        if (e < 0) return null;
        return body.substring(s + open.length(), e);
    }
}
