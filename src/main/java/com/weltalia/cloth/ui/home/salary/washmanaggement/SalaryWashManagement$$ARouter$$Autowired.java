/*
 * ARouter injector that copies an int extra from the target activity's intent into defaultIndex,
 * keeping the field's current value when the extra is absent.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SalaryWashManagement$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        // The target must be a SalaryWashManagement; any other object fails this cast.
        SalaryWashManagement substitute = (SalaryWashManagement) target;
        substitute.defaultIndex = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.defaultIndex);
    }
}
