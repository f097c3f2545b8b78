/*
 * Copies the "defaultIndex" int extra from the Intent that ShrinkManage's getIntent() returns into
 * its defaultIndex field.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShrinkManage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Any target that is not a ShrinkManage throws ClassCastException here.
        ShrinkManage substitute = (ShrinkManage)target;
        // If the extra is absent, the field keeps its current value.
        substitute.defaultIndex = substitute.getIntent().getIntExtra("defaultIndex", substitute.defaultIndex);
    }
}
