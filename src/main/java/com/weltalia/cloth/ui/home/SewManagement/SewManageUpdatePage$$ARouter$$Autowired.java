/*
 * Fills a SewManageUpdatePage's routed fields from the Intent that started it. dan is parsed from
 * the JSON string extra "dan" through ARouter's SerializationService. The two flags come from
 * boolean extras. If no SerializationService is registered, dan is not assigned here. A missing
 * boolean extra keeps the field's current value, because that value is passed as the default.
 */
package com.weltalia.cloth.ui.home.SewManagement;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.ProductDan;

import com.alibaba.android.arouter.launcher.ARouter;

public class SewManageUpdatePage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SewManageUpdatePage substitute = (SewManageUpdatePage)target;
        if(null != serializationService) {
            substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra("dan"), new TypeWrapper<ProductDan>(){}.getType());
        }
        substitute.autoCheckedStartToProcess = substitute.getIntent().getBooleanExtra("autoCheckedStartToProcess", substitute.autoCheckedStartToProcess?true:false);
        substitute.showStartToProcess = substitute.getIntent().getBooleanExtra("showStartToProcess", substitute.showStartToProcess?true:false);
    }
}
