/*
 * Gson type token for BsResult<PackUpdateUnit>. It is a subclass so that getType() returns the
 * full parameterised type, which lets the cut-match reply be decoded with its element type.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.pack.PackUpdateUnit;

public class PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction$PackUpdateUnitTypeToken extends TypeToken<BsResult<PackUpdateUnit>> {
    public final PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction action;
    public PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction$PackUpdateUnitTypeToken(PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction fetchAction){
        super();
        action= fetchAction;
    }
}
