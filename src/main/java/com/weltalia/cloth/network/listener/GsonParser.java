/*
 * Deprecated holder of a lazily built shared Gson instance that registers
 * NullStringToEmptyAdapterFactory. As a result, every String value parsed through it goes through
 * StringTypeAdapter.
 */
package com.weltalia.cloth.network.listener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * gson 解析
 */
@Deprecated
public class GsonParser {
    public static Gson gson;

    @Deprecated
    public static Gson getGson() {
        if (gson == null) {
            synchronized (Gson.class) {
                gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
            }
        }

        return gson;
    }

    @Deprecated
    public <T> T fromJson(String json, Type type) {
        // The class lock is held for the whole parse, so parses made through any instance of this
        // class run one at a time.
        synchronized (GsonParser.class) {
            return getGson().fromJson(json, type);
        }
    }
}
