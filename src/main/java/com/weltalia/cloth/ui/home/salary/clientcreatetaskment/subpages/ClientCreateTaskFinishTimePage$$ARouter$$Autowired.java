/*
 * Copies intent extras into the fields of a ClientCreateTaskFinishTimePage when ARouter injects
 * it. detailModel is parsed from a JSON string extra through ARouter's SerializationService, and
 * idString and url are read from the extras bundle. inject must run before the page reads these
 * fields.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ClientCreateTaskFinishTimePage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up again on every inject; when none is registered, detailModel is
        // left as it was and is not parsed.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ClientCreateTaskFinishTimePage substitute = (ClientCreateTaskFinishTimePage)target;
        if (serializationService != null) {
            substitute.detailModel = serializationService.parseObject(
                    substitute.getIntent()
                    .getStringExtra(StringFogRuntime.b(new byte[]{})),
                    new TypeWrapper<ClientProductionLantaNiaModel>() {
                    }.getType());
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
        // With no extras bundle the field keeps its current value, and getString falls back to
        // that same value when the key is absent, so a missing extra never clears it.
        substitute.idString = substitute.getIntent().getExtras() == null ?
                substitute.idString :
                substitute.getIntent().getExtras().getString(
                        StringFogRuntime.b(new byte[]{}),
                        substitute.idString);
        substitute.url = substitute.getIntent().getExtras() == null ?
                substitute.url :
                substitute.getIntent().getExtras().getString(
                        StringFogRuntime.b(new byte[]{}),
                        substitute.url);
    }
}
