/*
 * Fills the confirm page's model when the page is injected. inject asks the router for its
 * SerializationService, reads one string extra from the target's Intent and parses it into an
 * InventoryInDetailTemp. The cast requires the target to be an InventoryOutConfirmPage.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.inventory.InventoryInDetailTemp;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class InventoryOutConfirmPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InventoryOutConfirmPage substitute = (InventoryOutConfirmPage)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the generic type at runtime, so parseObject knows
      // which class to build from the extra's text.
      substitute.model = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<InventoryInDetailTemp>() {}.getType());
    } else {
      // no serialization service available; the model stays unset
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
