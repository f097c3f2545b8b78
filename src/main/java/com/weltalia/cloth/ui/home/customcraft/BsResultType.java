/*
 * Gson type token for BsResult, used to decode the submit response; it also keeps the triggering
 * action.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

public class BsResultType extends TypeToken<BsResult> {

    public final SubmitConfirmAction action;

    public BsResultType(SubmitConfirmAction action) {
        this.action = action;
    }
}
