/*
 * Fills a FMInputUpdatePage's autowired fields from the Intent that launched it. taskNo,
 * callFabricId and methodName are read as string extras. Each keeps its current value when the
 * Intent has no extras bundle or lacks the key. record is instead parsed from the "record" string
 * extra by the router's SerializationService, with TypeWrapper supplying the generic target type.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;

import com.alibaba.android.arouter.launcher.ARouter;

public class FMInputUpdatePage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FMInputUpdatePage substitute = (FMInputUpdatePage)target;
        substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString("taskNo", substitute.taskNo);
        substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString("callFabricId", substitute.callFabricId);
        // With no SerializationService registered, record keeps its prior value, which is null on
        // a freshly created page.
        if (null != serializationService) {
            substitute.record = serializationService.parseObject(substitute.getIntent().getStringExtra("record"), new TypeWrapper<FlowPlateFabricRecord>(){}.getType());
        }
        substitute.methodName = substitute.getIntent().getExtras() == null ? substitute.methodName : substitute.getIntent().getExtras().getString("methodName", substitute.methodName);
    }
}
