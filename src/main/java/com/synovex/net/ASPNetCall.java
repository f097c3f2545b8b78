/*
 * Describes one request bound to a page host and a method name, holds its parameters and per-call
 * options, and delivers its result. execute wraps the caller's handler: it checks session expiry
 * first, drops results once the host is detached, and shows errors on the host unless told not to.
 * The request then goes through ASPNetCache when a cache key is set and a cache is configured, or
 * straight to the engine otherwise. requestAs builds on execute and decodes the JSON with Gson
 * into the requested type.
 */
package com.synovex.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/** 可链式配置的请求对象：通过它完成参数拼装与结果派发。 */
public final class ASPNetCall {

    public interface Callback<T> {
        void onSuccess(T data);

        void onError(Exception e);
    }

    /**
     * Insertion-ordered, so parameters keep the order they were added in; a repeated key keeps its
     * first position but takes the new value.
     */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Gson gson = new Gson();
    /** 对象创建时间（纳秒），用于生成 {@link #requestId()}。 */
    public final long createdAtNanos = System.nanoTime();
    public final ASPNetHost host;

    public final String method;

    /** true 表示本次请求跳过缓存读取。 */
    public boolean cacheBypass;

    /** 缓存键（用于读写 {@code ASPNetCache}）；为空时不走缓存层。 */
    public String cacheKey;

    public String remark;

    public String tag;

    /** 是否静默发送；null 视为 false。 */
    public Boolean silent;

    /** 单次请求超时覆盖；null 表示使用全局默认 {@link ASPNetTimeouts#DEFAULT}。 */
    public ASPNetTimeouts timeouts;

    /** 单次是否展示 Loading；null 视为 true。 */
    public Boolean loadingEnabled;

    /** 出错时是否提示；null 视为 true。 */
    public Boolean showErrorMessage;

    /** 原始报文回调。 */
    public interface RawHandler {
        void onSuccess(String json);

        void onError(Exception e);
    }

    public ASPNetCall(ASPNetHost host, String method) {
        if (host == null) {
            // The host is required because execute asks it whether it is detached and uses it to
            // show errors.
            throw new IllegalArgumentException("ASPNetHost 不能为空：请求必须知道自己属于哪个页面");
        }
        if (method == null || method.length() == 0) {
            throw new IllegalArgumentException("method 不能为空");
        }
        this.host = host;
        this.method = method;
    }

    public ASPNetCall setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public ASPNetCall setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public boolean getCacheBypass() {
        return cacheBypass;
    }

    public ASPNetCall setSilent(boolean value) {
        this.silent = value;
        return this;
    }

    /**
     * 设置单次请求超时，覆盖 {@link ASPNetTimeouts#DEFAULT 全局默认}。
     */
    public ASPNetCall setTimeouts(ASPNetTimeouts timeouts) {
        this.timeouts = timeouts;
        return this;
    }

    /** 返回生效的超时配置（未设置时返回全局默认）。 */
    public ASPNetTimeouts getTimeouts() {
        return timeouts == null ? ASPNetTimeouts.DEFAULT : timeouts;
    }

    /**
     * 覆盖本次请求是否展示 Loading。
     */
    public ASPNetCall setLoadingEnabled(boolean value) {
        this.loadingEnabled = value;
        return this;
    }

    /** 最终生效的 Loading 开关：未设置时为 true。 */
    public boolean getLoadingEnabled() {
        // Null means unset and gives true; only an explicit false turns Loading off.
        return loadingEnabled == null || loadingEnabled;
    }

    public boolean getSilent() {
        // Unlike Loading, an unset value gives false here.
        return silent != null && silent;
    }

    /**
     * 请求唯一标识：{@code method + "_" + 创建时间纳秒（hex）}。
     */
    public String requestId() {
        // A method of login with createdAtNanos 255 gives login_ff.
        return method + "_" + Long.toHexString(createdAtNanos);
    }

    public String getTag() {
        return tag;
    }

    public String getMethod() {
        return method;
    }

    /**
     * 报文判定登录失效时通知全局 {@link ASPNetSessionListener}。
     */
    public final void handleSessionExpiry(String json) {
        ASPNetSessionListener listener = ASPNetClient.getSessionListener();
        // NOOP is treated like no listener, so the payload is not parsed at all.
        if (listener == null || listener == ASPNetSessionListener.NOOP) return;
        try {
            // Any exception from parsing or from the listener is logged, not thrown, so the
            // success path goes on.
            if (ASPNetClient.parseOutcome(json).sessionExpired) listener.onSessionEvent(method);
        } catch (Throwable t) {
            ASPNetClient.getLogger().log("ASPNetCall", "onLoginOutOfDate 抛异常: " + t);
        }
    }

    public <T> void requestAs(final Type targetType, final Callback<T> callback) {
        execute(new RawHandler() {
            @Override
            public void onSuccess(String json) {
                ASPNetPayload.Outcome outcome = ASPNetPayload.decode(json, targetType, gson);
                // Any kind other than SUCCESS becomes an unknown-error exception carrying the
                // decoder's message; with a null callback the result is dropped.
                if (outcome.kind == ASPNetPayload.Kind.SUCCESS) {
                    if (callback != null) callback.onSuccess((T) outcome.value);
                } else {
                    if (callback != null)
                        callback.onError(ASPNetException.unknownError(outcome.message, null));
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    public ASPNetCall putParam(String key, Object value) {
        if (key != null && key.length() > 0) {
            // Null or empty keys are ignored; a null value becomes an empty string and any other
            // value goes through String.valueOf, so 3 becomes "3".
            params.put(key, value == null ? "" : String.valueOf(value));
        }
        return this;
    }

    public ASPNetCall putParams(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                putParam(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public ASPNetHost getHost() {
        return host;
    }

    public final void execute(final RawHandler handler) {
        // showErrorMessage 未显式配置时默认弹错误提示
        final boolean shouldShowError = showErrorMessage == null || showErrorMessage;

        // 包一层引擎回调：先检查登录失效，host 已失效则不派发业务层回调
        final ASPNetCallback callback = new ASPNetCallback() {
            @Override
            public void onSuccess(String json) {
                // Session expiry is checked before detachment, so the listener hears of it even
                // after the page is gone.
                handleSessionExpiry(json);
                if (ASPNetEngine.isHostDetached(getHost())) return;
                try {
                    handler.onSuccess(json);
                } catch (Throwable t) {
                    // An exception thrown by the handler's success code goes to its onError, with
                    // a non-Exception Throwable wrapped; no message is shown on the host for it.
                    handler.onError(t instanceof Exception ? (Exception) t : new Exception(t));
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(Exception e) {
                // host 已失效时不再回调，避免操作已销毁的 UI
                if (ASPNetEngine.isHostDetached(getHost())) return;
                // The host shows the error before handler.onError runs, unless showErrorMessage
                // was set to false.
                if (shouldShowError) getHost().showMessage(e);
                handler.onError(e);
            }
        };

        ASPNetCache cache = ASPNetClient.getCache();
        // 设置了缓存键且全局配置了 ASPNetCache 时走缓存层，否则直接走引擎
        if (cache != null && getCacheKey() != null && getCacheKey().length() > 0) {
            cache.requestWithCache(this, callback);
        } else {
            ASPNetClient.getEngine().execute(this, callback);
        }
    }
}
