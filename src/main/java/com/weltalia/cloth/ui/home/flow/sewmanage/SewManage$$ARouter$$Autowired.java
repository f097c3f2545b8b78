/*
 * Copies the "defaultIndex" int extra from a SewManage's launching intent into its defaultIndex
 * field, keeping the field's current value when the extra is absent.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SewManage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override // com.alibaba.android.arouter.facade.template.ISyringe
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a SewManage, or the cast throws ClassCastException before any field
        // is set.
        SewManage substitute = (SewManage) target;
        substitute.defaultIndex = substitute.getIntent().getIntExtra("defaultIndex", substitute.defaultIndex);
    }
}
