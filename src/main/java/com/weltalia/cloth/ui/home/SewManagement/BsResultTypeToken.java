/*
 * Gson type token for the raw BsResult type. TemplateConfirmListener creates it for the
 * template-change request and passes itself in.
 */
package com.weltalia.cloth.ui.home.SewManagement;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

public class BsResultTypeToken extends TypeToken<BsResult> {
    final TemplateConfirmListener confirmListener;
    public BsResultTypeToken(TemplateConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }
}
