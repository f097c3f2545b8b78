/*
 * Process-wide holder of the network configuration, reached through static methods that all go
 * through one lazily created instance. init stores the environment, codec and logger and clears
 * any engine and cache, so the next getEngine or getCache rebuilds them from the new values. The
 * engine and the cache are built on first use under the class lock, with a second check inside the
 * lock; volatile fields let threads that skip the lock see the finished object. getEngine,
 * getCodec and getEnvironment throw IllegalStateException until init has run.
 */
package com.synovex.net;

public final class ASPNetClient {

    /**
     * Written only by getInstance; volatile so the unlocked first read in getInstance sees a fully
     * built client.
     */
    public static volatile ASPNetClient instance;

    public volatile ASPNetEnvironment environment;
    public volatile ASPNetCodec codec;
    public volatile ASPNetEngine engine;
    public volatile ASPNetCache cache;
    public volatile ASPNetCacheStore cacheStore;
    public volatile ASPNetLogger logger = ASPNetLogger.NOOP;
    public volatile ASPNetResultInspector resultInspector = new ASPNetGsonResultInspector();
    /**
     * Kept here as well as in the cache so that a cache built later in getCache starts with the
     * same switch.
     */
    public volatile boolean cacheEnabled = true;
    public volatile ASPNetSessionListener sessionListener = ASPNetSessionListener.NOOP;

    private ASPNetClient() {
    }

    /** 注入环境 + 协议 + 可选 logger；会重置已创建的 engine 与缓存 */
    public static void init(ASPNetEnvironment environment, ASPNetCodec codec, ASPNetLogger logger) {
        if (environment == null || codec == null) {
            throw new IllegalArgumentException("ASPNetClient.init 需要 ASPNetEnvironment 与 ASPNetCodec");
        }
        ASPNetClient self = getInstance();
        self.environment = environment;
        self.codec = codec;
        self.logger = logger != null ? logger : ASPNetLogger.NOOP;
        // Cleared rather than rebuilt: getEngine builds a new one from the new environment and
        // codec on next use.
        self.engine = null;
        self.cache = null;
    }

    public static ASPNetCall newCall(ASPNetHost host, String descriptor) {
        return new ASPNetCall(host, descriptor);
    }

    public static void cancelAll() {
        getEngine().cancelAll();
    }

    public static ASPNetOutcome parseOutcome(String raw) {
        // Runs only the result inspector on the raw text, and the outcome gets no tag and no
        // error; with the default inspector a body like {"rst":1} yields success true.
        return ASPNetOutcome.from(raw, null, getInstance().resultInspector.inspect(raw));
    }

    public static void setCacheEnabled(boolean enabled) {
        ASPNetClient self = getInstance();
        self.cacheEnabled = enabled;
        if (self.cache != null) {
            self.cache.setCacheEnabled(enabled);
        }
    }

    public static void setCacheStore(ASPNetCacheStore store) {
        ASPNetClient self = getInstance();
        self.cacheStore = store;
        // Dropping the cache makes the next getCache build one over the new store; a null store
        // makes getCache return null.
        self.cache = null;
    }

    /** 懒加载缓存容器：首次访问时用 cacheStore 与 engine 构造；未设置 cacheStore 时返回 null。 */
    public static ASPNetCache getCache() {
        ASPNetClient self = getInstance();
        ASPNetCacheStore store = self.cacheStore;
        if (store == null) return null;
        ASPNetCache existing = self.cache;
        if (existing != null) return existing;
        synchronized (ASPNetClient.class) {
            existing = self.cache;
            if (existing != null) return existing;
            // getEngine takes the same class lock, and Java monitors are reentrant, so calling it
            // while holding the lock does not block.
            ASPNetCache created = new ASPNetCache(store, getEngine());
            created.setCacheEnabled(self.cacheEnabled);
            self.cache = created;
            return created;
        }
    }

    public static ASPNetLogger getLogger() {
        return getInstance().logger;
    }

    public static ASPNetSessionListener getSessionListener() {
        return getInstance().sessionListener;
    }

    public static ASPNetCodec getCodec() {
        ASPNetCodec value = getInstance().codec;
        if (value == null) {
            throw new IllegalStateException("ASPNetClient 未初始化：请在 Application.onCreate() 里调用 ASPNetClient.init(...)");
        }
        return value;
    }

    public static ASPNetEnvironment getEnvironment() {
        ASPNetEnvironment value = getInstance().environment;
        if (value == null) {
            throw new IllegalStateException("ASPNetClient 未初始化：请在 Application.onCreate() 里调用 ASPNetClient.init(...)");
        }
        return value;
    }

    public static ASPNetEngine getEngine() {
        ASPNetClient self = getInstance();
        ASPNetEngine existing = self.engine;
        if (existing != null) {
            return existing;
        }
        synchronized (ASPNetClient.class) {
            existing = self.engine;
            if (existing != null) {
                return existing;
            }
            // getEnvironment and getCodec throw IllegalStateException before init, so in that case
            // no engine is stored.
            ASPNetEngine created = new ASPNetEngine(getEnvironment(), getCodec(), self.logger);
            self.engine = created;
            return created;
        }
    }

    public static ASPNetClient getInstance() {
        ASPNetClient value = instance;
        if (value != null) {
            return value;
        }
        synchronized (ASPNetClient.class) {
            value = instance;
            if (value != null) {
                return value;
            }
            value = new ASPNetClient();
            instance = value;
            return value;
        }
    }
}
