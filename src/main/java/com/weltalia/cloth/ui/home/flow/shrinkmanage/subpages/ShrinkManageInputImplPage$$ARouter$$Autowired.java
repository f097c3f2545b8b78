/*
 * Copies the "taskNo" and "callFabricId" string extras from the launching intent into a
 * ShrinkManageInputImplPage. If the intent has no extras bundle, or a key is missing, the field
 * keeps the value it already held.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShrinkManageInputImplPage$$ARouter$$Autowired implements ISyringe {
    /**
     * This is fetched on every inject call, but neither string field here uses it.
     */
    private SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ShrinkManageInputImplPage target = (ShrinkManageInputImplPage) object;
        target.taskNo = target.getIntent().getExtras() == null ? target.taskNo : target.getIntent().getExtras().getString("taskNo", target.taskNo);
        target.callFabricId = target.getIntent().getExtras() == null ? target.callFabricId : target.getIntent().getExtras().getString("callFabricId", target.callFabricId);
    }
}
