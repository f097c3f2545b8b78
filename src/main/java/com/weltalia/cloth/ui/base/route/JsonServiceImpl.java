/*
 * Registered at /service/gson as ARouter's SerializationService; every conversion goes through the
 * shared Gson from GsonParser, and object2Json also logs the JSON it produces.
 */
package com.weltalia.cloth.ui.base.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.Logger;

import java.lang.reflect.Type;

@Route(path = "/service/gson")
public class JsonServiceImpl implements SerializationService {

    /**
     * Nothing to set up, since each call fetches the Gson instance itself.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return GsonParser.getGson().fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        String gsonString = GsonParser.getGson().toJson(instance);
        Logger.logInfo(JsonServiceImpl.class.getSimpleName(), gsonString);
        return gsonString;
    }

    /**
     * Takes a reflective Type, so generic types can be parsed, unlike json2Object's Class.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GsonParser.getGson().fromJson(input, clazz);
    }
}
