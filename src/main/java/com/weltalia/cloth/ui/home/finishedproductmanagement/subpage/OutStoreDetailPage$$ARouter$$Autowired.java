/*
 * Fills the detail page's outStoreModel field when ARouter injects it. It looks up ARouter's
 * serialization service, reads a string extra from the page's launching intent, and parses that
 * string into an OutStoreModel.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.finishedprocess.OutStoreModel;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class OutStoreDetailPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OutStoreDetailPage substitute = (OutStoreDetailPage)target;
        // Without a serialization service, the field is not assigned and keeps its previous value,
        // which is null on a freshly created page.
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass keeps the generic type, so the parser knows to
            // build an OutStoreModel.
            substitute.outStoreModel = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<OutStoreModel>(){}.getType());
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
    }
}
