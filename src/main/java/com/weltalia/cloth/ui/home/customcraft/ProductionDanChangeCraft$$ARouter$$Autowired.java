/*
 * ARouter injector for ProductionDanChangeCraft: it reads the "dan" string extra from the
 * launching intent and deserializes it into the screen's dan field through ARouter's
 * SerializationService.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.ProductDan;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProductionDanChangeCraft$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductionDanChangeCraft substitute = (ProductionDanChangeCraft)target;
    // 判空，防止抛出空指针异常
    if (null != serializationService) {
      substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra("dan"), new TypeWrapper<ProductDan>(){}.getType());
    }
  }
}
