/*
 * Manages cached network responses per factory. appendSuffix adds a suffix built from the stored
 * factory id to keys before requests and removals. CacheStoreImpl keeps entries in preference
 * storage through SPUtil. Next to each entry it keeps an index set under keysStoreKey, which
 * keys(), clear() and removeByPrefix use to list entries, and it also updates the in-memory
 * savedKeys set. removeCache and clearAll go through the client cache when ASPNetClient.getCache()
 * returns one, and otherwise use a fresh store.
 */
package com.weltalia.cloth.network.cache;

import android.text.TextUtils;

import com.synovex.net.ASPNetCache;
import com.synovex.net.ASPNetCacheStore;
import com.synovex.net.ASPNetClient;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.DialogControllerable;
import com.weltalia.cloth.network.WebCacheOption;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.SPUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RanRequestMaster {
    public static final String LOG_TAG = StringFogRuntime.b(new byte[]{});
    /**
     * In-memory set of keys that this process has put or removed. It is never loaded from the
     * persisted index, so it holds only keys touched since the class was loaded.
     */
    public static HashSet<String> savedKeys = new HashSet<>();
    /**
     * Preference key under which the set of all cached entry keys is persisted.
     */
    public static String keysStoreKey = StringFogRuntime.b(new byte[]{});

    /**
     * Holds no fields of its own: every call reads or writes preferences, so any instance from
     * getStore() behaves the same.
     */
    public static class CacheStoreImpl implements ASPNetCacheStore {
        @Override
        public String get(String key) {
            if (TextUtils.isEmpty(key)) {
                // An empty or null key returns an empty string without touching preferences.
                return "";
            }
            return SPUtil.getString3(key);
        }
        
        @Override
        public void put(String key, String value) {
            // Puts with an empty key or empty value are skipped silently, so nothing is indexed
            // for them.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                SPUtil.putString2(key, value);
                // keys() returns a fresh copy, so the updated set has to be written back under
                // keysStoreKey before the index reflects the new key.
                Set<String> keys = keys();
                keys.add(key);
                SPUtil.putStringSet2(keysStoreKey, new HashSet<>(keys));
                savedKeys.add(key);
            }
        }
        
        @Override
        public void remove(String key) {
            if (!TextUtils.isEmpty(key)) {
                // Removal overwrites the value with an empty string instead of deleting the
                // preference, so a later get returns that empty value.
                SPUtil.putString2(key, "");
                Set<String> keys = keys();
                keys.remove(key);
                SPUtil.putStringSet2(keysStoreKey, new HashSet<>(keys));
                savedKeys.remove(key);
            }
        }
        
        @Override
        public void clear() {
            // Only keys recorded in the index are blanked; the index itself is then reset to an
            // empty set.
            Iterator<String> it = keys().iterator();
            while (it.hasNext()) {
                SPUtil.putString2(it.next(), "");
            }
            SPUtil.putStringSet2(keysStoreKey, new HashSet<>());
            savedKeys.clear();
        }
        
        @Override
        public Set<String> keys() {
            return new HashSet<>(SPUtil.getStringSet2(keysStoreKey, new HashSet<>()));
        }
    }

    /**
     * Returns a new instance on each call; the only state shared between instances is the
     * preferences and savedKeys.
     */
    public static ASPNetCacheStore getStore() {
        return new CacheStoreImpl();
    }
    
    public static <T> void requestCached(String cacheKey, RequestInfo requestInfo, SuperObjectCallback<T> callback, DialogControllerable iController, boolean ifAddSuffix) {
        requestWithCacheOption(cacheKey, requestInfo, callback, iController, ifAddSuffix, true);
    }
    
    public static <T> void requestWithCacheOption(String cacheKey, RequestInfo requestInfo, SuperObjectCallback<T> callback, DialogControllerable iController, boolean ifAddSuffix, boolean useSuffix) {
        // The key is always suffixed. useSuffix only chooses how the WebCacheOption is built, and
        // ifAddSuffix is passed on to executeWithConfig.
        String finalKey = appendSuffix(cacheKey);
        requestInfo.createTaskWithCache(useSuffix ? WebCacheOption.forKey(finalKey) : new WebCacheOption(finalKey, false)).executeWithConfig(callback, iController, null, null, ifAddSuffix);
    }
    
    /**
     * Matches raw stored keys, so a prefix given without a suffix also matches entries of every
     * factory. The loop runs over the copy from keys(), so store.remove does not disturb it.
     */
    public static void removeByPrefix(String cacheKeyPrefix) {
        if (!TextUtils.isEmpty(cacheKeyPrefix)) {
            ASPNetCacheStore store = getStore();
            for (String it : store.keys()) {
                if (it.startsWith(cacheKeyPrefix)) {
                    store.remove(it);
                    Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + it);
                }
            }
        }
    }
    
    /**
     * Removes both the suffixed and the plain name, so entries stored under either form are
     * cleared. The second removal is skipped when appendSuffix returned the name unchanged.
     */
    public static void removeCache(String name) {
        if (!TextUtils.isEmpty(name)) {
            String str = appendSuffix(name);
            ASPNetCache cache = ASPNetClient.getCache();
            if (cache != null) {
                cache.removeCached(str);
                if (!str.equals(name)) {
                    cache.removeCached(name);
                }
            } else {
                getStore().remove(str);
                if (!str.equals(name)) {
                    getStore().remove(name);
                }
            }
            Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + str);
        }
    }
    
    /**
     * Clears the client cache when one exists; otherwise it clears only the entries listed in the
     * preference index.
     */
    public static void clearAll() {
        ASPNetCache cache = ASPNetClient.getCache();
        if (cache != null) {
            cache.clearCache();
        } else {
            getStore().clear();
        }
    }
    
    /**
     * Uses the normalized stored factory id, falling back to a fixed value when none is stored.
     */
    public static String getCacheSuffix() {
        String currentFactoryId = FactoryScopedCache.getNormalizedStoredKey();
        if (TextUtils.isEmpty(currentFactoryId)) {
            return StringFogRuntime.b(new byte[]{});
        }
        return currentFactoryId;
    }
    
    /**
     * Null or empty keys come back unchanged. A key that already ends in the separator plus the
     * current suffix is also returned as is, so applying this twice never stacks suffixes.
     */
    public static String appendSuffix(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return cacheKey;
        }
        String suffix = StringFogRuntime.b(new byte[]{}) + getCacheSuffix();
        if (cacheKey.endsWith(suffix)) {
            return cacheKey;
        }
        return cacheKey + suffix;
    }
}
