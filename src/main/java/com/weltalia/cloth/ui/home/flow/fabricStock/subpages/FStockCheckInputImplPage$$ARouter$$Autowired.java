/*
 * Fills the fields of FStockCheckInputImplPage from its launch intent. It fetches the router's
 * SerializationService, parses a JSON string extra into a FabricStockCheckRecord, and copies two
 * factory strings from the extras bundle.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricstock.FabricStockCheckRecord;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FStockCheckInputImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
    serializationService = service;
    FStockCheckInputImplPage substitute = (FStockCheckInputImplPage)target;

    // The record is set only when a service is available; otherwise it keeps its previous value.
    if (service != null) {
      substitute.record = (FabricStockCheckRecord) service.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FabricStockCheckRecord>(){}.getType());
    } else {
      // without a serialization service the record cannot be injected
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // When the extras bundle is missing, or lacks the key, getString returns the field's current
    // value, so the initial empty string stays.
    substitute.selectedFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryName);
    substitute.selectedFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryId);
  }
}
