/*
 * Gson TypeToken whose getType() yields BsResult, telling the request in
 * ChangeTemplateMultiDanPreview$4$1 what to parse the reply into. Its field only holds the
 * enclosing listener.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.basic.BsResult;

class ChangeTemplateMultiDanPreview$4$1$2 extends TypeToken<BsResult> {
    public final /* synthetic */ ChangeTemplateMultiDanPreview$4$1 actionListener;

    public ChangeTemplateMultiDanPreview$4$1$2(ChangeTemplateMultiDanPreview$4$1 changetemplatemultidanpreview$4$1) {
        this.actionListener = changetemplatemultidanpreview$4$1;
    }
}
