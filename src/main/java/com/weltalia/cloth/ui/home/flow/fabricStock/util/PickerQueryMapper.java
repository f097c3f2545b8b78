/*
 * Holds picker query parameters as an ordered string map that can be filled from JSON, extended
 * with put and written back to JSON. The map keeps insertion order, so toJson writes keys in the
 * order they were first added. putAllFromJson merges into what is already there, and values from
 * the JSON win on shared keys. The fill methods copy selected entries onto ExcipientClassItem,
 * FabricNoItem or ExcipientSpecItem, and any key that is absent leaves a null on the target field.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.ExcipientClassItem;
import com.weltalia.cloth.entity.ExcipientSpecItem;
import com.weltalia.cloth.entity.FabricNoItem;
import com.weltalia.cloth.network.listener.GsonParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.LinkedHashMap;

public class PickerQueryMapper {
    /**
     * Each key is computed once, when the class is loaded, by StringFogRuntime.b.
     */
    public final static String firstQueryKey = StringFogRuntime.b(new byte[]{}),
            secondQueryKey = StringFogRuntime.b(new byte[]{}),
            thirdQueryKey = StringFogRuntime.b(new byte[]{}),
            fourthQueryKey = StringFogRuntime.b(new byte[]{}),
            fifthQueryKey = StringFogRuntime.b(new byte[]{}),
            sixthQueryKey = StringFogRuntime.b(new byte[]{}),
            seventhQueryKey = StringFogRuntime.b(new byte[]{}),
            eighthQueryKey = StringFogRuntime.b(new byte[]{});
    /**
     * Only the reference is final; the map itself stays mutable, and getParams hands out this same
     * instance, so changes a caller makes show up in toJson.
     */
    public final LinkedHashMap<String, String> params;

    /**
     * Same as calling the constructor; it only exists for chaining.
     */
    public static PickerQueryMapper create() {
        return new PickerQueryMapper();
    }

    /**
     * True only when the key is required and its value is missing or empty: (false, anyKey) gives
     * false, while (true, a key mapped to "") gives true.
     */
    public boolean isRequiredEmpty(boolean isNeedKey, String key) {
        return isNeedKey && TextUtils.isEmpty(params.get(key));
    }

    public PickerQueryMapper() {
        params = new LinkedHashMap<>();
    }

    /**
     * Null or empty JSON is skipped; otherwise its entries are parsed into a LinkedHashMap and
     * merged over the current ones, and keys found only in the current map are kept.
     */
    public PickerQueryMapper putAllFromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            LinkedHashMap<String, String> oldParams = GsonParser.getGson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
            params.putAll(oldParams);
        }
        return this;
    }

    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    /**
     * Re-putting an existing key replaces its value but keeps its original position in the order.
     */
    public PickerQueryMapper put(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Both fields on item are overwritten, with null wherever the matching key is absent.
     */
    public void fillClassFlow(ExcipientClassItem item) {
        final String flowType, flowTypeName;
        flowType = params.get(StringFogRuntime.b(new byte[]{}));
        flowTypeName = params.get(StringFogRuntime.b(new byte[]{}));
        item.flowType = flowType;
        item.flowTypeName = flowTypeName;
    }

    /**
     * Writes the factory id and name into the FabricNoItem passed in; absent keys leave nulls
     * there.
     */
    public void fillFabricFactory(FabricNoItem queryMapper) {
        queryMapper.fabricFactoryId = params.get(StringFogRuntime.b(new byte[]{}));
        queryMapper.fabricFactoryName = params.get(StringFogRuntime.b(new byte[]{}));
    }

    /**
     * All four fields are overwritten, null for any absent key, and the same item is returned for
     * chaining.
     */
    public ExcipientSpecItem fillSpecFlow(ExcipientSpecItem item) {
        final String flowType, flowTypeName, excipientClassId, excipientClass;
        flowType = params.get(StringFogRuntime.b(new byte[]{}));
        flowTypeName = params.get(StringFogRuntime.b(new byte[]{}));
        excipientClassId = params.get(StringFogRuntime.b(new byte[]{}));
        excipientClass = params.get(StringFogRuntime.b(new byte[]{}));
        item.flowType = flowType;
        item.flowTypeName = flowTypeName;
        item.excipientClassId = excipientClassId;
        item.excipientClass = excipientClass;
        return item;
    }

    /**
     * Serializes the live map, so keys come out in insertion order, including values merged in
     * from JSON.
     */
    public String toJson() {
        return GsonParser.getGson().toJson(params);
    }
}
