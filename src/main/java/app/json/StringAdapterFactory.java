/*
 * Gson adapter factory that handles only the String type, returning a StringTypeAdapter for it and
 * null for any other type so Gson uses its other adapters.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * 为 GSON 配置的处理 String 类型的工厂。
 * 实现 {@link TypeAdapterFactory}
 */
public class StringAdapterFactory<T> implements TypeAdapterFactory {
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		Class<?> rawType = type.getRawType(); 
		if (rawType != String.class) {
			return null;
		}
		return (TypeAdapter<T>) new StringTypeAdapter();
	}
}
