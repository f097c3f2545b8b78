/*
 * Fills the injectable fields of a FStockInGoodInputImplPage from the Intent that launched it
 * whenever ARouter injection runs. The record comes from a string extra that ARouter's
 * SerializationService parses into a FabricInputRecord. The factory name and id are read from the
 * extras bundle, and simpleMode from a boolean extra.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FStockInGoodInputImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call; when it is absent, record is not assigned and
    // keeps its current value.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FStockInGoodInputImplPage substitute = (FStockInGoodInputImplPage)target;
    if (null != this.serializationService) {
      substitute.record = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<FabricInputRecord>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }

    // getExtras() is checked first because it returns null for an Intent with no extras; the field
    // then keeps its initial value, as it also does when the key is missing.
    substitute.selectedFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedFactoryName);
    substitute.selectedFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedFactoryId);
    substitute.simpleMode = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.simpleMode);
  }
}
