/*
 * Supplies the untyped result type for the save response; the callback reads only its message and
 * success flag.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

public class SaveWashBackTypeToken extends TypeToken<BsResult> {

    final SaveWashBackConfirm confirm;

    SaveWashBackTypeToken(SaveWashBackConfirm confirm) {
        this.confirm = confirm;
    }
}
