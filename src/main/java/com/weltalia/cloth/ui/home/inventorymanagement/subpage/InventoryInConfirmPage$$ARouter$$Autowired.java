/*
 * Fills the page's model field when ARouter injects it: it looks up the registered serialization
 * service, reads one string extra from the target page's launch Intent and parses it into an
 * InventoryInDetailTemp. If no serialization service is registered, model is left unchanged.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.inventory.InventoryInDetailTemp;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class InventoryInConfirmPage$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call, so a service registered later is picked up.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InventoryInConfirmPage substitute = (InventoryInConfirmPage) target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full generic type to the parser, which
      // builds the object from the extra's string.
      substitute.model = (InventoryInDetailTemp) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<InventoryInDetailTemp>(){}.getType());
      return;
    }
    StringFogRuntime.b(new byte[]{});
    StringFogRuntime.b(new byte[]{});
  }
}
