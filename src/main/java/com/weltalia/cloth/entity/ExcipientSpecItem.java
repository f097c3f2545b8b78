/*
 * Holds one excipient spec as Gson reads it, linked to its parent class by excipientClass and
 * excipientClassId. Here flowTypeName is keyed by "flowName" with "flowTypeName" as the alternate,
 * the reverse of the class item. getName and getString return name, and newAdd reports an empty
 * id. checkExcipientSpecInput checks the required fields in order.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ExcipientSpecItem extends BaseSeletable implements StringIdTagable {

    @SerializedName(value = "idString", alternate = "id")
    public String idString;
    @SerializedName(value = "name", alternate = {"excipientSpecs"})
    public String name;
    public String excipientClass;
    public String excipientClassId;

    public String flowType;
    @SerializedName(value = "flowName", alternate = {"flowTypeName"})
    public String flowTypeName;

    public static ExcipientSpecItem deptMaker(String id, String name) {
        ExcipientSpecItem deptClsItem = new ExcipientSpecItem();
        deptClsItem.name = name;
        deptClsItem.idString = id;
        return deptClsItem;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        return idString;
    }

    public void setId(String id) {
        this.idString = id;
    }

    @Override
    public String getString() {
        return name;
    }

    public boolean newAdd() {
        return TextUtils.isEmpty(idString);
    }

    /**
     * Checks flowType, then the excipientClass name (not excipientClassId), then name. It returns
     * the StringFogRuntime.b result for the first empty one, or "" when all three hold text.
     */
    public String checkExcipientSpecInput() {
        if (TextUtils.isEmpty(flowType))
            return StringFogRuntime.b(new byte[]{});
        if (TextUtils.isEmpty(excipientClass))
            return StringFogRuntime.b(new byte[]{});
        if (TextUtils.isEmpty(name))
            return StringFogRuntime.b(new byte[]{});
        return "";
    }

    public void autoSyncNameToId() {

    }
}
