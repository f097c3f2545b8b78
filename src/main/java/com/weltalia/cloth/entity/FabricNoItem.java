/*
 * Holds a fabric number with its factory id and name, and is not annotated for Gson. getName,
 * getString and setName all work on fabricNo, not on a separate name field. newAdd reports an
 * empty id, and checkAddInput validates the fields needed before adding.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class FabricNoItem extends BaseSeletable implements StringIdTagable {
    public String id;
    public String fabricNo;
    public String fabricFactoryId;
    public String fabricFactoryName;

    public static FabricNoItem deptMaker(String id, String name) {
        FabricNoItem deptClsItem = new FabricNoItem();
        deptClsItem.fabricNo = name;
        deptClsItem.id = id;
        return deptClsItem;
    }

    @Override
    public String getName() {
        return fabricNo;
    }

    public void setName(String name) {
        this.fabricNo = name;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getString() {
        return fabricNo;
    }

    /**
     * True when id is null or empty.
     */
    public boolean newAdd() {
        return TextUtils.isEmpty(id);
    }

    /**
     * Tests fabricNo, then fabricFactoryId; the factory name is not checked. Returns "" only when
     * both hold text.
     */
    public String checkAddInput() {
        if (TextUtils.isEmpty(fabricNo))
            return StringFogRuntime.b(new byte[]{});
        if (TextUtils.isEmpty(fabricFactoryId))
            return StringFogRuntime.b(new byte[]{});
        return "";
    }

    public void autoSyncNameToId() {

    }
}
