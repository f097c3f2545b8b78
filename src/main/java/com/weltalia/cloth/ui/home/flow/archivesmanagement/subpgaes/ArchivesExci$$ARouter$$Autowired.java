/*
 * Fills the activity's exci field from its launch intent. It looks up ARouter's serialization
 * service, reads a JSON string extra and parses it into an ArchivesExcipientsBean. When no
 * serialization service is registered, exci is left as it was.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.Archives.ArchivesExcipientsBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ArchivesExci$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up again on every inject call and kept in the field.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ArchivesExci substitute = (ArchivesExci)target;
        if (null != serializationService) {
            // The generic TypeWrapper subclass gives the parser the full target type.
            substitute.exci = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ArchivesExcipientsBean>(){}.getType());
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
    }
}
