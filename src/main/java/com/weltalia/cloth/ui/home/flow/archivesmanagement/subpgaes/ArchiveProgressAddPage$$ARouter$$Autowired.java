/*
 * Fills the page's model field from the launching intent. inject looks up ARouter's
 * SerializationService, reads a string extra from the target's intent, and parses it into an
 * Archives object through a TypeWrapper that keeps the generic type. If no such service is
 * registered, model is left as it was.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.Archives.Archives;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ArchiveProgressAddPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes the target is an ArchiveProgressAddPage; any other object throws
        // ClassCastException here.
        ArchiveProgressAddPage substitute = (ArchiveProgressAddPage) target;
        if (null != serializationService) {
            substitute.model = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<Archives>() {
            }.getType());
        } else {
            StringFogRuntime.b(new byte[]{
            });
            StringFogRuntime.b(new byte[]{
            });
        }
    }
}
