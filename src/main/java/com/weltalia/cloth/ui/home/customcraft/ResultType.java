/*
 * A Gson type token for the raw BsResult, used to parse the submit reply in ConfirmAction, which
 * it holds as a field.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

public class ResultType extends TypeToken<BsResult> {

    public final ConfirmAction confirmAction;

    public ResultType(ConfirmAction confirmAction) {
        this.confirmAction = confirmAction;
    }
}
