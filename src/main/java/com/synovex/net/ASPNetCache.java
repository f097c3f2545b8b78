/*
 * Wraps an ASPNetEngine request with a string cache keyed by the call's cache key. A stored
 * non-empty value goes to the callback on the main thread. Then, unless cacheEnabled is false, the
 * request still goes to the engine, and a successful body is stored if cachePolicy accepts it,
 * then passed on. So with caching on, a cache hit gives the callback two onSuccess calls: the
 * cached body first, then the network body.
 */
package com.synovex.net;

import android.os.Handler;
import android.os.Looper;

/**
 * 基于 {@link ASPNetCacheStore} 的请求缓存包装。
 * - 命中：在主线程回调缓存内容；cacheEnabled 为 false 时就此结束
 * - 否则：调用引擎发起请求，成功后按 CachePolicy 决定是否写入
 */
public final class ASPNetCache {

    /** 业务报文解析器。 */
    public static final ASPNetResultInspector resultInspector = new ASPNetGsonResultInspector();

    /** 缓存写入策略：返回 true 时写入缓存。 */
    public interface CachePolicy {
        boolean isCacheable(String json);
    }

    public final ASPNetCacheStore store;
    public final ASPNetEngine engine;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 默认策略：报文非空且解析结果为成功时才缓存。 */
    public volatile CachePolicy cachePolicy = new CachePolicy() {
        @Override
        public boolean isCacheable(String json) {
            if (json == null || json.length() == 0) return false;
            // Uses the shared inspector's success flag, so a body that reports a business failure
            // is never stored.
            return ASPNetCache.getResultInspector().inspect(json).success;
        }
    };
    /** 命中缓存后是否仍发起网络请求（运行期可切）。 */
    public volatile boolean cacheEnabled = true;

    public ASPNetCache(ASPNetCacheStore store, ASPNetEngine engine) {
        if (store == null || engine == null) throw new IllegalArgumentException("ASPNetCache 需要 ASPNetCacheStore 与 ASPNetEngine");
        this.store = store;
        this.engine = engine;
    }

    public static ASPNetResultInspector getResultInspector() {
        return resultInspector;
    }

    /** 运行期可切换；为 false 时命中缓存即返回，不再请求网络。 */
    public void setCacheEnabled(boolean enabled) { this.cacheEnabled = enabled; }

    public void removeCached(String key) {
        if (key != null) store.remove(key);
    }

    public void clearCache() {
        store.clear();
    }

    /** 统一把缓存回调落到主线程，缓存命中时调用方可直接 UI-safe 操作。 */
    public final void deliverOnMain(final ASPNetCallback callback, final String json) {
        // On the main thread the callback runs at once; otherwise it is posted. Exceptions from
        // the callback are swallowed either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try { callback.onSuccess(json); } catch (Throwable ignored) { }
        } else {
            mainHandler.post(new Runnable() {
                @Override public void run() {
                    try { callback.onSuccess(json); } catch (Throwable ignored) { }
                }
            });
        }
    }

    public void requestWithCache(final ASPNetCall call, final ASPNetCallback callback) {
        final String key = call.getCacheKey();
        boolean hit = false;
        // 本次是否跳过缓存读取
        final boolean bypassRead = call.getCacheBypass();
        // Reads are skipped for bypassed calls and for a null or empty key; a bypassed call can
        // still store the fresh body below.
        if (!bypassRead && key != null && key.length() > 0) {
            String cached = store.get(key);
            // 仅"有值"才视为命中；空串视为损坏缓存，清掉走网络
            if (cached != null && cached.length() > 0) {
                hit = true;
                ASPNetClient.getLogger().log("ASPNetCache", "hit: " + key + " (" + cached.length() + " chars)");
                deliverOnMain(callback, cached);
            } else if (cached != null) {
                ASPNetClient.getLogger().log("ASPNetCache", "miss(空值): " + key + "，走网络");
                // An empty stored string counts as corrupt and is removed, so the network result
                // can replace it.
                store.remove(key);
            }
        }

        // Only a hit with caching disabled stops here; a miss always goes on to the network.
        if (hit && !cacheEnabled) return;

        if (key != null && key.length() > 0 && !hit) {
            ASPNetClient.getLogger().log("ASPNetCache", "miss: " + key);
        }

        engine.execute(call, new ASPNetCallback() {
            @Override public void onSuccess(String body) {
                // Engine results reach the callback on whatever thread the engine uses; only
                // cached hits are moved to the main thread.
                if (key != null && key.length() > 0 && cachePolicy.isCacheable(body)) {
                    store.put(key, body);
                    ASPNetClient.getLogger().log("ASPNetCache", "store: " + key + " (" + body.length() + " chars)");
                } else if (key != null && key.length() > 0) {
                    ASPNetClient.getLogger().log("ASPNetCache", "skip-store: " + key + "（业务未成功或空报文）");
                }
                callback.onSuccess(body);
            }

            @Override
            public void onFinish() {
                // onFinish and onError pass through as they are; an error never touches the store,
                // so an older cached value stays.
                callback.onFinish();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
