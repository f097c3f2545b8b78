/*
 * Copies the routed extras of the Intent that started CreateFlowMakePage into its fields. dan is
 * parsed from a JSON string extra through the router's SerializationService. The two flags are
 * read as boolean extras and archivesId as a string extra. Each read falls back to the field's
 * current value, so the field initializers act as defaults. dan stays unset when no
 * SerializationService is registered.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.newdan.ProductDanNew;

import com.alibaba.android.arouter.launcher.ARouter;

public class CreateFlowMakePage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
      
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
       
        CreateFlowMakePage substitute = (CreateFlowMakePage)target;
        if (null != serializationService) {
            substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra("dan"), new TypeWrapper<ProductDanNew>(){}.getType());
        }
        substitute.allowChangePeima = substitute.getIntent().getBooleanExtra("allowChangePeima", substitute.allowChangePeima);
        substitute.allowChangeFactory = substitute.getIntent().getBooleanExtra("allowChangeFactory", substitute.allowChangeFactory);
        // getExtras() is checked first because it returns null when the Intent carries no extras
        // at all.
        substitute.archivesId = substitute.getIntent().getExtras() == null ? substitute.archivesId : substitute.getIntent().getExtras().getString("archivesId", substitute.archivesId);
        
    }
}
