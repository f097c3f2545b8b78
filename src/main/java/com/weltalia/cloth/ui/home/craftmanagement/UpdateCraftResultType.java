/*
 * TypeToken subclass that fixes BsResult as its captured type, so getType() gives the type the
 * update response is parsed into.
 */
package com.weltalia.cloth.ui.home.craftmanagement;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

public class UpdateCraftResultType extends TypeToken<BsResult> {

    public final UpdateCraftClickListener clickListener;

    public UpdateCraftResultType(UpdateCraftClickListener clickListener){
        this.clickListener=clickListener;
    }
}
