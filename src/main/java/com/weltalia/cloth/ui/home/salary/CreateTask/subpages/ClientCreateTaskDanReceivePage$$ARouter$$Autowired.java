/*
 * Fills the two injected fields of ClientCreateTaskDanReceivePage from the Intent that launched
 * it: idString comes from the extras bundle and allowChangePeima from a boolean extra. Each keeps
 * the field's current value when its extra is missing.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ClientCreateTaskDanReceivePage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ClientCreateTaskDanReceivePage substitute = (ClientCreateTaskDanReceivePage) target;
        // When the Intent has no extras bundle, idString is left as it is instead of being read.
        substitute.idString = substitute.getIntent().getExtras() == null ? substitute.idString : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.idString);
        substitute.allowChangePeima = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.allowChangePeima);
    }
}
