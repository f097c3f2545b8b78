/*
 * Keeps one shared map of server configuration, filled by fetchServerConfig from the raw JSON
 * response, and reads typed values from it with defaults. A getter called before the map exists
 * starts a fetch but returns its default at once, so the real value shows only on later calls. The
 * factory-list fetchers first wait for the config through whenConfigReady, then add their lists to
 * the same map under their own keys. clearConfig drops the map and cancels the three requests by
 * tag.
 */
package app.common;

import http.HttpRequester;
import app.json.GsonHelper;
import app.net.JsonRequestCallback;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigCache {
    public static ConfigCache instance;
    /**
     * Null until a response with rst true arrives, and null means not loaded. Gson fills such a
     * map with Double for every JSON number, which is why the numeric getters test for Double.
     */
    public LinkedTreeMap cache;

    /**
     * Creates the single instance on first call; the unlocked check skips the lock once it exists,
     * and the second check under the lock keeps two threads from each creating one.
     */
    public static ConfigCache getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ConfigCache.class) {
            if (instance == null) {
                instance = new ConfigCache();
            }
            return instance;
        }
    }

    /**
     * With no cache, action runs when the fetch completes, and the fetch completes on error too,
     * so action can run while the cache is still null.
     */
    public void whenConfigReady(Runnable action) {
        if (!isLoaded()) {
            fetchServerConfig(new Runnable() {
                @Override
                public void run() {
                    if (action != null) {
                        action.run();
                    }
                }
            });
        } else {
            if (action != null) {
                action.run();
            }
        }
    }

    public void fetchFactoryList(final Runnable done) {
        whenConfigReady(new Runnable() {
            @Override
            public void run() {
                // A failed config fetch leaves the cache null, and then done is never called.
                if (cache == null) {
                    return;
                }
                // A list already cached skips the request, and done runs at once.
                Object existing = cache.get("factoryList");
                if (existing != null) {
                    if (done != null) {
                        done.run();
                    }
                    return;
                }

                JsonRequestCallback<BsResult<ArrayList<StringIdTag>>> callback = new JsonRequestCallback<BsResult<ArrayList<StringIdTag>>>(
                        new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType()) {
                    @Override
                    public void onResponse(BsResult<ArrayList<StringIdTag>> response) {
                        // The list goes into the config map itself, so clearConfig or a new config
                        // response discards it too.
                        cache.put("factoryList", response.val);
                        if (done != null) {
                            done.run();
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        // Silent fail
                    }
                };

                // The first argument is the tag that clearConfig passes to HttpRequester.cancel.
                HttpRequester.request(
                        "getFactoryList",
                        RequestInfo.instance()
                                .method("getFactoryList")
                                .context(null),
                        callback,
                        null,
                        false
                );
            }
        });
    }

    /**
     * Same flow as fetchFactoryList for the RegisterfactoryList key, with its own request built
     * from RequestInfo.instanceWithoutUid.
     */
    public void fetchRegisterFactoryList(final Runnable done) {
        whenConfigReady(new Runnable() {
            @Override
            public void run() {
                if (cache == null) {
                    return;
                }
                Object existing = cache.get("RegisterfactoryList");
                if (existing != null) {
                    if (done != null) {
                        done.run();
                    }
                    return;
                }

                JsonRequestCallback<BsResult<ArrayList<StringIdTag>>> callback = new JsonRequestCallback<BsResult<ArrayList<StringIdTag>>>(
                        new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType()) {
                    @Override
                    public void onResponse(BsResult<ArrayList<StringIdTag>> response) {
                        cache.put("RegisterfactoryList", response.val);
                        if (done != null) {
                            done.run();
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        // Silent fail
                    }
                };

                HttpRequester.request(
                        "getRegisterFactoryList",
                        RequestInfo.instanceWithoutUid()
                                .method("getRegisterFactoryList")
                                .context(null),
                        callback,
                        null,
                        false
                );
            }
        });
    }

    /**
     * With cache set to null, isLoaded turns false, so the next getter or whenConfigReady fetches
     * again; the cancelled tags match those given to HttpRequester.request in this class.
     */
    public void clearConfig() {
        cache = null;
        String tag = getClass().getName();
        LogUtils.logVerboseSafe(tag, "clearConfig");
        List<String> tags = Arrays.asList(
                "getRegisterFactoryList",
                "getFactoryList",
                "GetServerToMobileConfigWithoutLogin"
        );
        for (String t : tags) {
            HttpRequester.cancel(t);
        }
    }

    public Object getValue(Object key) {
        return cache == null ? null : cache.get(key);
    }

    public Double getDouble(String key) {
        if (cache == null) {
            fetchServerConfig(null);
            return 0.0;
        }

        Object value = cache.get(key);
        if (value != null && value instanceof Double) {
            // Only the whole part is kept, so a stored 2.7 returns 2.0; a missing or non-number
            // value gives 0.0.
            return ((Double) value).intValue() + 0.0;
        }

        return 0.0;
    }

    public ArrayList<Double> getDoubleList(String name) {
        if (cache == null) {
            fetchServerConfig(null);
            return new ArrayList<>();
        }

        // A JSON array under this name arrives from Gson as a list of Doubles; a missing name
        // gives a new empty list.
        ArrayList<Double> list = (ArrayList<Double>) cache.get(name);
        return list == null ? new ArrayList<Double>() : list;
    }

    public ArrayList<StringIdTag> getFactoryList() {
        return (ArrayList<StringIdTag>) getValue("factoryList");
    }

    /**
     * Numbers are truncated, so 3.9 gives 3; a missing key, a non-number value or an unloaded
     * cache all give 0.
     */
    public int getInt(String key) {
        if (cache == null) {
            fetchServerConfig(null);
            return 0;
        }
        Object val = cache.get(key);
        if (val == null) {
            return 0;
        }
        if (val instanceof Double) {
            return ((Double) val).intValue();
        }
        return 0;
    }

    /**
     * Gives the same result as getInt, boxed.
     */
    public Integer getIntegerValue(String key) {
        if (cache == null) {
            fetchServerConfig(null);
            return 0;
        }

        Object value = cache.get(key);
        if (value != null && value instanceof Double) {
            return ((Double) value).intValue();
        }

        return 0;
    }

    public boolean isMultiFactory() {
        // Before the config loads, getInt returns 0, so this reports multiple factories.
        return getInt("isSinglefactory") != 1;
    }

    public ArrayList<StringIdTag> getRegisterFactoryList() {
        return (ArrayList<StringIdTag>) getValue("RegisterfactoryList");
    }

    public String getString(String key) {
        if (cache == null) {
            fetchServerConfig(null);
            return "";
        }
        // A missing key returns null, and a non-string value makes the cast throw
        // ClassCastException.
        return (String) cache.get(key);
    }


    public double getFlowPackHourLimit() {
        return getDouble("flowPackHourLimit");
    }

     // 判断 cache 是否已加载

    public final boolean isLoaded() {
        return cache != null;
    }

    /**
     * 从服务器拉取配置并更新本地 cache
     */
    public void fetchServerConfig(final Runnable done) {
        JsonRequestCallback<BsResult> callback = new JsonRequestCallback<BsResult>(
                new TypeToken<BsResult>() {}.getType()) {

            // The response is handled from its raw string: it is parsed into a map, and val
            // replaces the whole cache only when rst is true and val is non-null; done runs after
            // parsing whatever rst says.
            @Override
            public boolean showDictByRawString(String raw) {
                // 直接解析原始响应并更新 cache
                LinkedTreeMap json = GsonHelper.getGson().fromJson(raw, LinkedTreeMap.class);
                if (json != null && (Boolean) json.get("rst")) {
                    LinkedTreeMap value = (LinkedTreeMap) json.get("val");
                    if (value != null) {
                        ConfigCache.this.setCache(value);
                    }
                }
                if (done != null) {
                    done.run();
                }
                return true;
            }

            @Override
            public void onResponse(BsResult response) {
                // 正常解析成功的回调（不使用）
            }

            @Override
            public void onError(Exception ex) {
                // 失败也执行 done
                if (done != null) {
                    done.run();
                }
            }
        };

        HttpRequester.request(
                "GetServerToMobileConfigWithoutLogin",
                RequestInfo.instanceWithoutUid()
                        .method("GetServerToMobileConfigWithoutLogin")
                        .context(null),
                callback,
                null,
                false
        );
    }


    /**
     * Replaces the whole map and returns this, so calls can be chained.
     */
    public ConfigCache setCache(LinkedTreeMap cache) {
        this.cache = cache;
        return this;
    }
}
