/*
 * Reads a JSON response envelope with Gson and reduces it to a success flag, message, status code
 * and session-expired flag. Two shapes are recognised, a nested result object or a top-level rst
 * field, tried in that order; anything else, including non-JSON, empty text or a non-object root,
 * gives ASPNetResultInfo.empty(). optInt and optString return a fallback instead of throwing on
 * missing, null or unconvertible values.
 */
package com.synovex.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ASPNetGsonResultInspector implements ASPNetResultInspector {

    public final Gson gson;

    public ASPNetGsonResultInspector() {
        this(new Gson());
    }

    public ASPNetGsonResultInspector(Gson gson) {
        this.gson = gson;
    }

    @Override
    public ASPNetResultInfo inspect(String raw) {
        if (raw == null || raw.length() == 0) {
            return ASPNetResultInfo.empty();
        }
        JsonObject envelope;
        try {
            JsonElement el = JsonParser.parseString(raw);
            if (!el.isJsonObject()) {
                return ASPNetResultInfo.empty();
            }
            envelope = el.getAsJsonObject();
        } catch (Throwable ignored) {
            // body 非 JSON 时视为不带结果信息
            return ASPNetResultInfo.empty();
        }

        JsonElement resultEl = envelope.get("result");
        if (resultEl != null && resultEl.isJsonObject()) {
            JsonObject result = resultEl.getAsJsonObject();
            // Status comes from result.status, else the envelope's status, else 1; e.g.
            // {"result":{"status":-100}} gives success false and sessionExpired true, while
            // {"result":{}} counts as success.
            int status = optInt(result, "status", optInt(envelope, "status", 1));
            String message = optString(result, "message", optString(envelope, "message", null));
            boolean success = status == 1;
            boolean sessionExpired = status == -100;
            return new ASPNetResultInfo(success, message, status, sessionExpired);
        }

        JsonElement rstEl = envelope.get("rst");
        if (rstEl != null && !rstEl.isJsonNull()) {
            boolean success;
            try {
                // A numeric rst succeeds only when it equals 1, so 0 or 2 fail; other values go
                // through getAsBoolean, where true succeeds.
                success = rstEl.isJsonPrimitive() && rstEl.getAsJsonPrimitive().isNumber()
                        ? rstEl.getAsInt() == 1
                        : rstEl.getAsBoolean();
            } catch (Throwable t) {
                // When getAsBoolean throws, as for an object, rst is retried as an int, and
                // anything unreadable counts as 0, meaning failure.
                success = optInt(envelope, "rst", 0) == 1;
            }
            int code = optInt(envelope, "code", 0);
            // In this shape msg wins over message, and code defaults to 0; session expiry is
            // flagged only for -100.
            String message = optString(envelope, "msg", null);
            if (message == null) {
                message = optString(envelope, "message", null);
            }
            boolean sessionExpired = code == -100;
            return new ASPNetResultInfo(success, message, code, sessionExpired);
        }

        return ASPNetResultInfo.empty();
    }

    public static int optInt(JsonObject obj, String key, int fallback) {
        if (obj == null) return fallback;
        JsonElement el = obj.get(key);
        if (el == null || el.isJsonNull()) return fallback;
        try {
            return el.getAsInt();
        } catch (Throwable t) {
            return fallback;
        }
    }

    public static String optString(JsonObject obj, String key, String fallback) {
        if (obj == null) return fallback;
        JsonElement el = obj.get(key);
        if (el == null || el.isJsonNull()) return fallback;
        try {
            return el.getAsString();
        } catch (Throwable t) {
            return fallback;
        }
    }
}
