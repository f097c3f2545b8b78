/*
 * Turns an ASPNetCall into an OkHttp POST request with a SOAP XML body. buildRequest gets headers
 * and the base URL from the environment and has the codec encode the call, and any failure in that
 * step becomes an unknown-error ASPNetException. It then rejects an empty URL, sets fixed SOAP
 * headers, and copies the environment headers on top. It logs the method, URL and body before
 * returning the request. isPrintableAscii decides which header values are copied and which are
 * skipped and logged.
 */
package com.synovex.net;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 构造请求；header 经 {@code environment.getHeaders(call)}；
 * Content-Type {@code text/xml}，SOAPAction {@code "http://tempuri.org/" + call.getMethod()}。
 */
final class NetCallAssembler {

    public final ASPNetEnvironment environment;
    public final ASPNetCodec codec;
    public final ASPNetLogger logger;

    public NetCallAssembler(ASPNetEnvironment environment, ASPNetCodec codec, ASPNetLogger logger) {
        this.environment = environment;
        this.codec = codec;
        // A null logger is replaced by ASPNetLogger.NOOP, so the logging calls in buildRequest
        // need no null checks.
        this.logger = logger != null ? logger : ASPNetLogger.NOOP;
    }

    public Request buildRequest(ASPNetCall call) throws ASPNetException {
        String soapXml;
        Map<String, String> headers;
        String baseUrl;
        try {
            headers = environment.getHeaders(call);
            // Null headers become an empty map, so the codec always receives a map and the copy
            // loop below simply runs zero times.
            if (headers == null) headers = new LinkedHashMap<String, String>();
            // The codec is handed the same headers map that is later copied onto the request.
            soapXml = codec.encode(call, headers);
            baseUrl = environment.getBaseUrl(call);
        } catch (Throwable t) {
            throw ASPNetException.unknownError("请求参数组装失败：" + t.getMessage(), t);
        }
        // This check sits outside the first try, so its own message reaches the caller rather than
        // being rewrapped as an assembly failure.
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw ASPNetException.unknownError("请求地址为空，请检查工厂码/域名配置", null);
        }
        // Any failure while building the body or request, such as a URL that Request.Builder.url
        // rejects, is rethrown as an unknown error.
        try {
            RequestBody body = RequestBody.create(MediaType.get("text/xml"), soapXml);
            Request.Builder b = new Request.Builder()
                    .url(baseUrl)
                    .header("User-Agent", "netkit")
                    .header("Content-Type", "text/xml")
                    .header("SOAPAction", "http://tempuri.org/" + call.getMethod())
                    .header("Connection", "close")
                    .header("Accept-Encoding", "gzip")
                    .method("POST", body);
            // Environment headers are applied after the fixed ones, and Builder.header replaces an
            // existing value, so an entry such as Content-Type overrides the default.
            for (Map.Entry<String, String> e : headers.entrySet()) {
                String v = e.getValue();
                // Null values pass through and are sent as an empty string. Only non-null values
                // with a character outside 0x20..0x7E, e.g. a tab or an accented letter, are
                // skipped.
                if (v != null && !isPrintableAscii(v)) {
                    logger.log("NetKit", "跳过非 ASCII 请求头 " + e.getKey() + "=" + v);
                    continue;
                }
                b.header(e.getKey(), v == null ? "" : v);
            }
            Request req = b.build();
            logger.log("NetKit", call.getMethod() + " → " + baseUrl);
            logger.log("NetKit", soapXml);
            logger.logEvent(call.getMethod(), "request", soapXml, null);
            return req;
        } catch (Throwable t) {
            throw ASPNetException.unknownError("请求构造失败：" + t.getMessage(), t);
        }
    }

    /**
     * Returns true only if every char is in 0x20..0x7E, so an empty string also returns true.
     */
    public static boolean isPrintableAscii(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c > 0x7E) return false;
        }
        return true;
    }
}
