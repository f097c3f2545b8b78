/*
 * Gson type token for a raw BsResult, which UpdateTableAction uses to describe the response type
 * of its template-update request.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

public class BsResultTypeToken extends TypeToken<BsResult> {
    public final UpdateTableAction action;

    public BsResultTypeToken(UpdateTableAction action) {
        this.action = action;
    }
}
