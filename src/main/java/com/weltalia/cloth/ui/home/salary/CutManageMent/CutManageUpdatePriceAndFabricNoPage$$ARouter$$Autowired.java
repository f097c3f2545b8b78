/*
 * Injects the routed ProductDan into the page's dan field. It looks up ARouter's
 * SerializationService. When one is registered, it reads a string extra from the page's launch
 * Intent and parses it as a ProductDan. Without the service, dan is left untouched.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CutManageUpdatePriceAndFabricNoPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched on every injection, so a service registered later is still picked up.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CutManageUpdatePriceAndFabricNoPage substitute = (CutManageUpdatePriceAndFabricNoPage)target;
    if (null != serializationService) {
      // The TypeWrapper subclass keeps the generic type, so the parser builds a ProductDan rather
      // than a raw map.
      substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ProductDan>() {}.getType());
      return;
    }
    StringFogRuntime.b(new byte[]{});
    StringFogRuntime.b(new byte[]{});
  }
}
