/*
 * Holds one excipient class as Gson reads it, taking either the primary or the alternate JSON key
 * for id, name and flow type name. getName and getString both return name, and getId returns
 * idString. newAdd treats an item with an empty id as not yet saved, and checkExcipientClassInput
 * checks flowType first, then name.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ExcipientClassItem extends BaseSeletable implements StringIdTagable {

    @SerializedName(value = "idString", alternate = "id")
    public String idString;
    @SerializedName(value = "name", alternate = {"excipientClass"})
    public String name;
    public String flowType;
    @SerializedName(value = "flowTypeName",alternate = {"flowName"})
    public String flowTypeName;

    public static ExcipientClassItem deptMaker(String id, String name) {
        ExcipientClassItem deptClsItem = new ExcipientClassItem();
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

    /**
     * True when idString is null or empty, so an item built by deptMaker with a blank id also
     * counts as new.
     */
    public boolean newAdd() {
        return TextUtils.isEmpty(idString);
    }

    /**
     * Returns the StringFogRuntime.b result for the first empty field, testing flowType before
     * name, and returns "" only when both hold text.
     */
    public String checkExcipientClassInput() {
        if (TextUtils.isEmpty(flowType)) return StringFogRuntime.b(new byte[]{});
        if (TextUtils.isEmpty(name))
            return StringFogRuntime.b(new byte[]{});
        return "";
    }

    public void autoSyncNameToId() {

    }
}
