/*
 * Copies launch extras from the activity's Intent into the matching fields of
 * BackWashDefectiveInputImplPage when inject is called with that page. The two booleans are read
 * straight from the Intent, and the three strings are read from its extras Bundle only when one
 * exists. Each field's current value is the default, so a missing extra leaves the field
 * unchanged.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class BackWashDefectiveInputImplPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is any other type.
        BackWashDefectiveInputImplPage substitute = (BackWashDefectiveInputImplPage)target;
        substitute.onlyShowRecordListMode = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.onlyShowRecordListMode);
        substitute.allowDelete = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.allowDelete);
        // getExtras() is checked first because it is null when the Intent has no extras;
        // getBooleanExtra above copes with that case itself.
        substitute.flowId = substitute.getIntent().getExtras() == null ? substitute.flowId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.flowId);
        substitute.cutId = substitute.getIntent().getExtras() == null ? substitute.cutId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutId);
        substitute.responsibleDeptCode = substitute.getIntent().getExtras() == null ? substitute.responsibleDeptCode : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.responsibleDeptCode);
    }
}
