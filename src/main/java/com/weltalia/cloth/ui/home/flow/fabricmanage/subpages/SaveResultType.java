/*
 * Gson type token for a raw BsResult, which SaveFlowPlateListener uses as the reply type of the
 * save request.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

public class SaveResultType extends TypeToken<BsResult> {
    public final SaveFlowPlateListener listener;
    public SaveResultType(SaveFlowPlateListener listener){
        this.listener = listener;
    }
}
