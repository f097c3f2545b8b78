/*
 * Carries a result list, the input that produced it, and an ordered map of extra values; instances
 * come only from create.
 */
package com.weltalia.cloth.entity.progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 在ui中传递数据的requet返回数据
 */
public class UiResult<K, T> {
    public ArrayList<K> items;
    public T inputItem;
    /**
     * Created empty with each instance, so otherObjext starts non-null and keeps values in
     * insertion order.
     */
    public LinkedHashMap<String, Object> otherObjext = new LinkedHashMap<>();

    /**
     * items is stored as given, not copied, and may be null.
     */
    private UiResult(ArrayList<K> items, T inputItem) {
        this.items = items;
        this.inputItem = inputItem;
    }

    public static <K, T> UiResult<K, T> create(ArrayList<K> result, T inputItem) {
        return new UiResult<>(result, inputItem);
    }
}
