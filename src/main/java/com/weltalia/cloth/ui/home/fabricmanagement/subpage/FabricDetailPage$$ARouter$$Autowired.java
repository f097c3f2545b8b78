/*
 * ARouter injector for FabricDetailPage: inject casts the target to that activity, fetches the
 * SerializationService and fills taskNo from the launching intent's extras.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FabricDetailPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FabricDetailPage substitute = (FabricDetailPage)target;
        // With no extras, or no entry under the key from StringFogRuntime.b, taskNo keeps the
        // value it already had.
        substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);

    }
}
