/*
 * Parses a raw string into a caller-given type with Gson and wraps the result in an Outcome that
 * is either SUCCESS with a value or DECODE_ERROR with a message.
 */
package com.synovex.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class ASPNetPayload {

    /** 解码结果。 */
    public static final class Outcome {
        public final Kind kind;
        public final Object value;
        public final String message;

        private Outcome(Kind kind, Object value, String message) {
            this.kind = kind;
            this.value = value;
            this.message = message;
        }
    }

    /** 解码结果类型。 */
    public enum Kind {
        SUCCESS,
        DECODE_ERROR
    }

    /**
     * 把 raw 按 valueType 用 gson 解析。
     *
     * @return SUCCESS → value 为解析结果；DECODE_ERROR → message 为错误说明
     */
    public static Outcome decode(String raw, Type valueType, Gson gson) {
        if (raw == null || raw.length() == 0) {
            return new Outcome(Kind.DECODE_ERROR, null, "返回内容为空");
        }
        Object value;
        try {
            // Any Gson failure, such as malformed JSON or a type mismatch, becomes a DECODE_ERROR
            // carrying the exception message.
            value = gson.fromJson(raw, valueType);
        } catch (Throwable t) {
            return new Outcome(Kind.DECODE_ERROR, null, "数据解析失败：" + t.getMessage());
        }
        // Gson returns null for the text null, which is reported as its own error rather than a
        // successful null value.
        if (value == null) {
            return new Outcome(Kind.DECODE_ERROR, null, "返回内容解析为空");
        }
        return new Outcome(Kind.SUCCESS, value, null);
    }
}
