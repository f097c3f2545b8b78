/*
 * Deprecated selectable tag that pairs a string id with a payload of any type T, plus width and
 * height fields. The id is also its display string and its toString result, and info formats the
 * id together with the size.
 */
package com.weltalia.cloth.entity.basic;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.BaseSeletable;
import com.pellavex.vae.stringfog.StringFogRuntime;

@Deprecated
public class TypedStringIdTag<T> extends BaseSeletable {
    /**
     * Filled from "craftCode", "ClientGuid" or "id"; if several are present, the last one read
     * wins.
     */
    @SerializedName(alternate = {"ClientGuid", "id"}, value = "craftCode")
    public String idString;
    public T other;

    /**
     * Only stored here; no method in this class reads it.
     */
    public boolean requestFocus = false;

    public int width = 0;
    public int height = 0;

    public TypedStringIdTag() {
    }

    @Override
    public String getString() {
        return idString;
    }

    public TypedStringIdTag(String idString, T other) {
        this.idString = idString;
        this.other = other;
    }

    public String info() {
        return StringFogRuntime.decode(new byte[]{}) + idString + "'" + StringFogRuntime.decode(new byte[]{}) + width + StringFogRuntime.decode(new byte[]{}) + height + "}";
    }

    @Override
    public String toString() {
        return idString;
    }
}
