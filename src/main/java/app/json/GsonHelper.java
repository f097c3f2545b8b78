/*
 * Keeps one lazily created Gson with StringAdapterFactory registered, so String values go through
 * StringTypeAdapter. JSON is parsed with it while the class lock is held.
 */
package app.json;

import java.lang.reflect.Type;

public class GsonHelper {
	public static com.google.gson.Gson gson = null;

	public static com.google.gson.Gson getGson() {
		if (gson == null) {
			synchronized(com.google.gson.Gson.class) {
				gson = new com.google.gson.GsonBuilder().registerTypeAdapterFactory(new StringAdapterFactory<>()).create();
			}
		}
		
		return gson;
	}

	public <T> T fromJson(String json, Type type) {
		T obj = null;
		synchronized (GsonHelper.class) {
			obj = getGson().fromJson(json, type);
		}
		return obj;
	}
}
