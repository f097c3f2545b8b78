/*
 * Fills the inStoreModel field of a routed InStoreDetailPage by reading a string extra from the
 * page's launching intent and parsing it with ARouter's SerializationService into an InStoreModel.
 * The field has to be filled before the page reads it. When no serialization service is
 * registered, the field is left untouched.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.finishedprocess.InStoreModel;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class InStoreDetailPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        InStoreDetailPage substitute = (InStoreDetailPage) target;
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass keeps the generic InStoreModel type, so the
            // parser knows what to build. The extra's key comes from StringFogRuntime at runtime.
            substitute.inStoreModel = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<InStoreModel>() {
            }.getType());
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
    }
}
