/*
 * Turns a JSON response body into an object through the shared Gson instance from GsonParser,
 * either by a reflective Type, which can describe generic types, or by a concrete Class.
 */
package com.weltalia.cloth.http;

import com.weltalia.cloth.network.listener.GsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

@Deprecated
public class NetUtil {
    //使用Gson库解析类型
    @Deprecated
    public static <T> T parseByType(Type type, String returnBody) throws IOException {

        return GsonParser.getGson().fromJson(returnBody,type);
    }
    //使用Gson库解析类型
    @Deprecated
    public static <T> T parseByClass(Class<T> clazz, String returnBody) throws IOException {
        return GsonParser.getGson().fromJson(returnBody,clazz);
    }


}
