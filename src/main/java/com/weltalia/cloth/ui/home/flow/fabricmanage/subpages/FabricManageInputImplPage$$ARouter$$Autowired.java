/*
 * ARouter injector that copies the taskNo and callFabricId string extras from the launching intent
 * into the page's fields. When the intent has no extras bundle, or a key is missing, the field
 * keeps the value it already had.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class FabricManageInputImplPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FabricManageInputImplPage substitute = (FabricManageInputImplPage)target;
        // getString takes the current field value as its default, so a missing key leaves the
        // field untouched instead of setting it to null.
        substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString("taskNo", substitute.taskNo);
        substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString("callFabricId", substitute.callFabricId);
    }
}
