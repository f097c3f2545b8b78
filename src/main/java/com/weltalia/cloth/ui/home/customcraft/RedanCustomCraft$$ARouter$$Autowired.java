/*
 * Fills RedanCustomCraft.danIn by parsing the JSON string in the "danIn" intent extra as a
 * ProductDan. Parsing uses the router's SerializationService.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class RedanCustomCraft$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RedanCustomCraft substitute = (RedanCustomCraft)target;
        // When no SerializationService is registered, the extra is never read and danIn keeps
        // whatever value it already had.
        if (null != serializationService) {
            substitute.danIn = (com.weltalia.cloth.entity.ProductDan) serializationService.parseObject(substitute.getIntent().getStringExtra("danIn"), new TypeWrapper<com.weltalia.cloth.entity.ProductDan>(){}.getType());
        }
    }
}
