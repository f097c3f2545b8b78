/*
 * Fills an order-submit screen's injectable fields from its launching Intent. The order object is
 * rebuilt from a JSON extra through the router's serialization service, and the three cut strings
 * are copied from the extras.
 */
package com.weltalia.cloth.ui.home.productionordersubmit;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.ProductDan;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProductionOrderSubmit$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductionOrderSubmit substitute = (ProductionOrderSubmit)target;
    if (serializationService != null) {
      // This step is skipped when no serialization service is found, which leaves dan unchanged.
      substitute.dan = (ProductDan) serializationService.parseObject(substitute.getIntent().getStringExtra("dan"), new TypeWrapper<ProductDan>(){}.getType());
    }
    // A missing extras bundle or a missing key keeps the field's current value.
    substitute.cutCode = substitute.getIntent().getExtras() == null ? substitute.cutCode : substitute.getIntent().getExtras().getString("cutCode", substitute.cutCode);
    substitute.cutTime = substitute.getIntent().getExtras() == null ? substitute.cutTime : substitute.getIntent().getExtras().getString("cutTime", substitute.cutTime);
    substitute.cutQty = substitute.getIntent().getExtras() == null ? substitute.cutQty : substitute.getIntent().getExtras().getString("cutQty", substitute.cutQty);
  }
}
