/*
 * Gson adapter factory that supplies a StringTypeAdapter for String types and declines all other
 * types.
 */
package com.weltalia.cloth.network.listener;

import app.json.StringTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Desc：【空字符串解析器】，处理后台的返回："age":null，解析成功之后，会变成""
 */


public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson to try its other factories, so only types whose raw type is
        // exactly String are affected.
        if (type.getRawType() != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringTypeAdapter();
    }
}
