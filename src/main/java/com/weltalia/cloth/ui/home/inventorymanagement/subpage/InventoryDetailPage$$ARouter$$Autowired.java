/*
 * Fills in the detail page's inStoreModel from its launching intent. inject first looks up
 * ARouter's SerializationService. When that service exists, it parses a string extra of the
 * target's intent into an InventoryModel using the generic type captured by TypeWrapper, then
 * returns. When no service is found, inStoreModel is left unset, and the page's initData would
 * then dereference a null model.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.inventory.InventoryModel;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class InventoryDetailPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InventoryDetailPage substitute = (InventoryDetailPage)target;
    if (null != serializationService) {
      substitute.inStoreModel = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<InventoryModel>() {}.getType());
      return;
    }
    StringFogRuntime.decode(new byte[]{});
    StringFogRuntime.decode(new byte[]{});
  }
}
