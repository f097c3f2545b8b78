/*
 * Parses JSON strings into objects using the shared Gson from GsonHelper.
 */
package jsonutil;

import app.json.GsonHelper;

import java.io.IOException;
import java.lang.reflect.Type;

public class JsonHelper {

    /**
     * 将json流转换为一个java对象
     */
    public static <T> T fromJson(Class<T> clazz, String input) throws IOException {
        return GsonHelper.getGson().fromJson(input, clazz);
    }

    /**
     * 将json流转换为一个java对象，适用于多层级的
     */
    public static <T> T fromJson(Type type, String input) throws IOException {
        // Use this overload for generic targets such as lists, where a Class would lose the
        // element type.
        return GsonHelper.getGson().fromJson(input, type);
    }
}
