/*
 * Keeps one shared map of configuration values read from a server response, plus extra entries
 * loaded into the same map on demand. The map is null until fetchConfig's body handler or error
 * handler sets it; while it is null, the typed getters start a fetch and return zero or an empty
 * value for that call. runWhenLoaded is the entry point for callbacks: it makes sure the base map
 * exists before runAfterLoad, fetchFlowTemplate or runAfterTableLoad check the map and request
 * what is missing under their own keys. clear and refresh drop the map, so the next getter or
 * runWhenLoaded fetches again.
 */
package com.weltalia.cloth.util;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.entity.FlowTemplateConfig;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;

public class ConfigMaster {

    /**
     * Created lazily by getInstance under a class-level lock, so every caller of getInstance
     * shares the same cache field.
     */
    public static ConfigMaster instance;
    public LinkedTreeMap cache;
    public static final String textConstant = StringFogRuntime.decode(new byte[]{});

    public static String getCacheKey() {
        String normalizedStoredKey = FactoryScopedCache.getNormalizedStoredKey();
        if (normalizedStoredKey == null || normalizedStoredKey.length() == 0) {
            normalizedStoredKey = StringFogRuntime.decode(new byte[]{});
        }
        // Returns a fixed prefix followed by the normalized stored key, or a fixed fallback when
        // that key is null or empty, so each stored key gets its own request-cache entry.
        return StringFogRuntime.decode(new byte[]{}) + normalizedStoredKey;
    }

    public static ConfigMaster getInstance() {
        if (instance == null) {
            synchronized (ConfigMaster.class) {
                if (instance == null) {
                    instance = new ConfigMaster();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the whole map rather than merging into it, and returns this for chaining;
     * fetchConfig passes in the parsed value map here.
     */
    public ConfigMaster withCache(LinkedTreeMap cache) {
        this.cache = cache;
        return this;
    }

    /**
     * Each flag reads one integer key and compares it with 1. A missing or non-numeric value, or a
     * map that is not loaded yet, reads as 0, so this returns false and isSwitchOff returns true.
     */
    public boolean isSwitchOn() {
        return getInt(StringFogRuntime.decode(new byte[]{}))==1;
        
    }

    public boolean isSwitchOff() {
        return getInt(StringFogRuntime.decode(new byte[]{}))!=1;
    }

    /**
     * Goes through the singleton instead of this. Before loading, getInteger returns 0, so this
     * reports true.
     */
    public boolean isCountZero() {
        return getInstance().getInteger(StringFogRuntime.decode(new byte[]{}))==0;
    }

    public boolean isEnabled() {
        return getInt(StringFogRuntime.decode(new byte[]{}))==1;
    }

    public boolean isApproved() {
        return getInt(StringFogRuntime.decode(new byte[]{}))==1;
    }

    public boolean isLocked() {
        return getInt(StringFogRuntime.decode(new byte[]{}))==1;
    }

    /**
     * When the map already exists, the callback runs at once on the caller's thread. Otherwise it
     * runs from fetchConfig's onDone, which both the body handler and the error handler call. A
     * null callback is allowed.
     */
    public void runWhenLoaded(final Runnable callback) {
        if (!isLoaded()) {
            fetchConfig(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Once the base map exists, checks for a list under a fixed key and requests it only when that
     * key is absent. result.val is stored even when it is null, and a null entry counts as absent,
     * so the next call requests it again. On error nothing is stored and onLoaded is not run.
     */
    public void runAfterLoad(final Runnable onLoaded) {
        runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                Object cached = cache.get(StringFogRuntime.decode(new byte[]{}));
                if (cached == null) {
                    String method = StringFogRuntime.decode(new byte[]{});
                    RequestInfo requestInfo = RequestInfo.createWithHeaders().setMethod(method);
                    RanRequestMaster.requestCached(method, requestInfo, new SuperObjectCallback<
                            BsResult<ArrayList<StringIdTag>>>(
                            new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                            }.getType()) {
                        @Override
                        public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                            ArrayList<StringIdTag> list = result.val;
                            cache.put(StringFogRuntime.decode(new byte[]{}), result.val);
                            if (onLoaded != null) {
                                onLoaded.run();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    }, null, false);
                } else {
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                }
            }
        });
    }

    /**
     * Ensures the base map, then loads the flow template for tableType unless one is already
     * stored under the key built from tableType. onLoaded runs whether the request succeeds or
     * fails.
     */
    public void fetchFlowTemplate(final Runnable onLoaded, final String tableType) {
        // Guards the callback so it runs at most once
        final boolean[] done = {false};
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Locking on the shared array makes the check and the set one step, so the guard
                // holds even if two threads reach runnable at the same moment.
                synchronized (done) {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }
        };
        runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The key is per table type, so templates for different tables are cached side by
                // side.
                final String cacheKey =
                        StringFogRuntime.decode(new byte[]{}) + tableType;
                Object cached = cache.get(cacheKey);
                if ((FlowTemplateConfig) cached != null) {
                    runnable.run();
                    return;
                }
                String method = StringFogRuntime.decode(new byte[]{});
                RequestInfo requestInfo = RequestInfo.createWithHeaders().setMethod(method)
                        .putBody(StringFogRuntime.decode(new byte[]{}), tableType);
                Logger.logInfo(StringFogRuntime.decode(new byte[]{}), cacheKey);
                RanRequestMaster.requestWithCacheOption(method, requestInfo, new SuperObjectCallback<
                                BsResult<FlowTemplateConfig>>(
                                new TypeToken<BsResult<FlowTemplateConfig>>() {
                                }.getType()) {
                            @Override
                            public void onSuccess(BsResult<FlowTemplateConfig> result) {
                                try {
                                    if (result != null && result.val != null) {
                                        FlowTemplateConfig flowConfig = result.val;
                                        // Besides the whole template, the cut, sew and pack table
                                        // tags are stored under their own fixed keys, so they can
                                        // be read later without unpacking the template.
                                        cache.put(cacheKey, flowConfig);
                                        cache.put(StringFogRuntime.decode(new byte[]{}),
                                                flowConfig.getCutTableIdTag());
                                        cache.put(StringFogRuntime.decode(new byte[]{}),
                                                flowConfig.getSewTableIdTag());
                                        cache.put(StringFogRuntime.decode(new byte[]{}),
                                                flowConfig.getPackTableIdTag());
                                        Logger.logInfo(StringFogRuntime.decode(new byte[]{}),
                                                cacheKey + result);
                                    } else {
                                        Logger.logInfo(StringFogRuntime.decode(new byte[]{}),
                                                cacheKey + StringFogRuntime.decode(new byte[]{}));
                                    }
                                } finally {
                                    // The finally block releases onLoaded on every path, including
                                    // a null result and any exception thrown while storing or
                                    // logging.
                                    runnable.run();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                Logger.logInfo(StringFogRuntime.decode(new byte[]{}),
                                        cacheKey + StringFogRuntime.decode(new byte[]{})
                                                + (e == null ? StringFogRuntime.decode(
                                                new byte[]{}) : e.getMessage()));
                                // Failure also releases the callback, so callers go on without a
                                // cached template and must cope with its absence.
                                runnable.run();
                            }
                        }, null, false, true);
            }
        });
    }

    /**
     * Like runAfterTableLoad's siblings, waits for the base map first. It then loads the tag list
     * for one table type and the saved account, and skips the request when that entry exists.
     */
    public void runAfterTableLoad(final Runnable onLoaded, final String tableType) {
        runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                String savedAccount = Constans.getSavedAccount();
                // Combining a prefix, the table type, a separator and the saved account gives
                // every table and account pair its own entry. A null tableType is concatenated
                // into the key as the text "null", while the request body sends "" instead.
                final String cacheKey =
                        StringFogRuntime.decode(new byte[]{}) + tableType + StringFogRuntime.decode(
                                new byte[]{}) + savedAccount;
                Object cached = cache.get(cacheKey);
                if (cached != null) {
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                } else {
                    String url = StringFogRuntime.decode(new byte[]{});
                    // The request URL carries the same table type and account, so request-cache
                    // entries are also kept apart for each pair.
                    String requestUrl =
                            url + StringFogRuntime.decode(new byte[]{}) + tableType + StringFogRuntime.decode(
                                    new byte[]{}) + savedAccount;
                    RequestInfo requestInfo = RequestInfo.createEmpty().setMethod(url)
                            .putBody(StringFogRuntime.decode(new byte[]{}),
                                    tableType == null ? "" : tableType);
                    Logger.logInfo(StringFogRuntime.decode(new byte[]{}), cacheKey);
                    RanRequestMaster.requestWithCacheOption(requestUrl, requestInfo,
                            new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(
                                    new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
                                    }.getType()) {
                                @Override
                                public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                                    // result.val is stored as is. A null value leaves the entry
                                    // reading as absent, so a later call requests it again.
                                    cache.put(cacheKey, result.val);
                                    Logger.logInfo(StringFogRuntime.decode(new byte[]{}),
                                            cacheKey + result);
                                    if (onLoaded != null) {
                                        onLoaded.run();
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                }
                            }, null, false, false);
                }
            }
        });
    }

    public void clear() {
        // Setting the map to null makes isLoaded false, so the next getter or runWhenLoaded call
        // fetches the configuration again.
        cache = null;
        Logger.logInfo(getClass().getName(), StringFogRuntime.decode(new byte[]{}));
        for (String prefix : Arrays.asList(new String[]{})) {
            RanRequestMaster.removeByPrefix(prefix);
        }
    }

    /**
     * Installs an empty map when none exists. Reading through getFromCache before any fetch
     * therefore makes isLoaded true with no values, and runWhenLoaded will then skip fetching.
     */
    public final LinkedTreeMap ensureCache() {
        if (cache == null) {
            cache = new LinkedTreeMap();
        }
        return cache;
    }

    public double getDefaultDouble() {
        return getDouble(StringFogRuntime.decode(new byte[]{}));
    }

    public StringIdTag getCutTag() {
        return (StringIdTag) getFromCache(StringFogRuntime.decode(new byte[]{}));
    }


    /**
     * Gson turns JSON numbers into Double, so a stored 3 comes back as 3.0. A non-numeric value
     * such as a string gives 0.
     */
    public Double getDouble(String key) {

        if (cache == null) {
            fetchConfig(null);
            return (double) 0;
        }

        Object temp = cache.get(key);

        double result = 0;
        if (temp instanceof Number) {
            result = ((Number) temp).doubleValue();
        }
        return result;
    }

    /**
     * Returns the stored list object itself, so changes made by the caller show up in the cache.
     * Missing keys give a new empty list.
     */
    public ArrayList<Double> getDoubleList(String key) {

        if (cache == null) {
            fetchConfig(null);
            return new ArrayList<>();
        }

        Object temp = cache.get(key);

        if (temp == null) {
            return new ArrayList<>();
        }
        return (ArrayList<Double>) temp;
    }

    /**
     * Each tag is copied with newCopy, so callers can edit the result without changing cached
     * tags. This read goes through ensureCache and never starts a fetch.
     */
    public ArrayList<StringIdTag> getTagList() {
        Object cached = getFromCache(StringFogRuntime.decode(new byte[]{}));
        ArrayList<StringIdTag> list = cached == null ? null : (ArrayList<StringIdTag>) cached;
        if (list == null) {
            return new ArrayList<>();
        }
        ArrayList<StringIdTag> result = new ArrayList<>();
        for (StringIdTag tag : list) {
            result.add(tag.newCopy());
        }
        return result;
    }

    public Object getFromCache(Object key) {
        return ensureCache().get(key);
    }

    /**
     * Gson numbers arrive as Double, and intValue truncates them: 1.0 gives 1, which turns a flag
     * on, and 2.9 gives 2.
     */
    public int getInt(String key) {

        if (cache == null) {
            fetchConfig(null);
            return 0;
        }

        Object temp = cache.get(key);
        if (temp instanceof Number) {
            return ((Number) temp).intValue();
        }
        return 0;
    }

    /**
     * The same conversion as getInt but boxed. It never returns null, because every path yields 0
     * or a number's intValue.
     */
    public Integer getInteger(String key) {

        if (cache == null) {
            fetchConfig(null);
            return 0;
        }

        Object temp = cache.get(key);

        Integer result = 0;
        if (temp instanceof Number) {
            result = ((Number) temp).intValue();
        }

        return result;
    }

    /**
     * longValue truncates like getInt, so 7.8 reads as 7.
     */
    public long getLong(String key) {

        if (cache == null) {
            fetchConfig(null);
            return 0;
        }

        Object temp = cache.get(key);

        long result = 0;
        if (temp instanceof Number) {
            result = ((Number) temp).longValue();
        }
        return result;
    }

    /**
     * A cast of the entry under a fixed key. This returns null when nothing is stored and does not
     * trigger a fetch.
     */
    public StringIdTag getTag() {
        return (StringIdTag) getFromCache(StringFogRuntime.decode(new byte[]{}));
    }

    /**
     * The key is built from a prefix, the department id, a separator and the saved account, the
     * same shape as the key runAfterTableLoad fills. It returns null when nothing is stored under
     * it.
     */
    public ArrayList<StringIdTag> getTagListForDept(String deptId) {
        String account = Constans.getSavedAccount();
        String key = StringFogRuntime.decode(new byte[]{}) + deptId + StringFogRuntime.decode(new byte[]{}) + account;
        Logger.logInfo(StringFogRuntime.decode(new byte[]{}), key);
        return (ArrayList<StringIdTag>) getFromCache(key);
    }

    /**
     * Gson stores numbers as Double, so a JSON 5 is returned as "5.0". A missing key, or a map
     * that is not loaded, gives "".
     */
    public String getString(String key) {

        if (cache == null) {
            fetchConfig(null);
            return "";
        }

        Object temp = cache.get(key);
        if (temp == null) {
            return "";
        }

        return String.valueOf(temp);
    }

    /**
     * Picks one of three fixed keys by matching code against the cut, sew and pack department
     * codes from Craft. Any other code looks up "". A null code throws, because equals is called
     * on it.
     */
    public StringIdTag getDeptTag(String code) {
        return (StringIdTag) getFromCache(code.equals(Craft.deptCodeCut()) ? StringFogRuntime.decode(new byte[]{}) :
                code.equals(Craft.deptCodeSew()) ? StringFogRuntime.decode(new byte[]{}) :
                        code.equals(Craft.deptCodePack()) ? StringFogRuntime.decode(new byte[]{}) :
                                "");
    }

    /**
     * An empty map still counts as loaded, which is what the fallbacks in fetchConfig rely on.
     */
    public final boolean isLoaded() {
        return cache != null;
    }

    /**
     * Requests the base configuration under getCacheKey. The whole body is handled in shouldSkip,
     * which returns true, so onSuccess is left empty. Whichever handler runs, it makes sure the
     * map is non-null before calling onDone.
     */
    public void fetchConfig(final Runnable onDone) {
        RequestInfo requestInfo = RequestInfo.createEmpty()
                .setMethod(StringFogRuntime.decode(new byte[]{}));
        RanRequestMaster.requestCached(getCacheKey(),
                requestInfo, new SuperObjectCallback<BsResult>(new TypeToken<BsResult>() {
                }.getType()) {
                    @Override
                    public void onSuccess(BsResult result) {
                    }

                    @Override
                    public boolean shouldSkip(String body) {
                        // The raw body is parsed here; returning true skips the typed parsing
                        LinkedTreeMap<String, Object> json = GsonParser.getGson()
                                .fromJson(body,
                                        LinkedTreeMap.class);
                        // The value map is adopted only when the parsed body's flag field is true
                        // and the value field is present.
                        if (json != null && (boolean) json.get(StringFogRuntime.decode(new byte[]{}))) {

                            LinkedTreeMap val =
                                    (LinkedTreeMap<String, Object>) json.get(StringFogRuntime.decode(new byte[]{}));
                            if (val != null) {
                                withCache(val);
                            }
                        }
                        // When the body gave no usable map, an empty one is installed so that
                        // isLoaded turns true and later getters stop starting new fetches.
                        if (cache == null) {
                            Logger.logInfo(getClass().getName(), StringFogRuntime.decode(new byte[]{}));
                            setCache(ConfigMaster.this, new LinkedTreeMap<String, Object>());
                        }
                        if (onDone != null) {
                            onDone.run();
                        }
                        return true;
                    }

                    @Override
                    public void onError(Exception e) {
                        // An existing map is kept on error. Only when none exists is an empty map
                        // installed, and onDone runs in both cases.
                        if (cache == null) {
                            Logger.logInfo(getClass().getName(),
                                    StringFogRuntime.decode(new byte[]{})
                                            + (e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage()));
                            setCache(ConfigMaster.this, new LinkedTreeMap<String, Object>());
                        }
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                }, null, false);
    }

    /**
     * A static setter and a static getter for another instance's map; the fetch callbacks use
     * setCache to reach their outer instance.
     */
    public static LinkedTreeMap setCache(ConfigMaster master, LinkedTreeMap cache) {
        master.cache = cache;
        return cache;
    }

    public static LinkedTreeMap getCache(ConfigMaster master) {
        return master.cache;
    }

    public void refresh() {
        // The stored key is read before anything is reset, so the log entry names the key that was
        // in use.
        String account = FactoryScopedCache.getNormalizedStoredKey();
        // After clear, the scoped cache and every request-cache entry are reset too. Nothing is
        // reloaded here; the next getter or runWhenLoaded call starts the fetch.
        clear();
        FactoryScopedCache.resetAllCache();
        RanRequestMaster.clearAll();
        SewFactoryTrace.logDetail(StringFogRuntime.decode(new byte[]{}),
                StringFogRuntime.decode(new byte[]{}) + account + StringFogRuntime.decode(new byte[]{}));
        Logger.logInfo(getClass().getName(), StringFogRuntime.decode(new byte[]{}));
    }

}
