/*
 * Fills the page's exci field from its launch intent. When ARouter supplies a
 * SerializationService, a JSON string extra is parsed into an ExciItem, with a TypeWrapper keeping
 * the generic type. Otherwise the field is left untouched.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SalaryExciAddOrUpdatePage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up on every inject call, so when no serializer is registered, exci
        // keeps whatever value it already had.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SalaryExciAddOrUpdatePage substitute = (SalaryExciAddOrUpdatePage)target;
        if (serializationService != null) {
            substitute.exci = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ExciItem>(){}.getType());
            return;
        }
        StringFogRuntime.b(new byte[]{});
        StringFogRuntime.b(new byte[]{});
    }
}
