/*
 * Copies one string extra from the target activity's intent into FpoLantaNiaPage.outStockNo when
 * the routing library injects the page, keeping the field's current value if the intent has no
 * extras or lacks that key.
 */
package com.weltalia.cloth.ui.home.flow.flowProdOutStock.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FpoLantaNiaPage$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FpoLantaNiaPage substitute = (FpoLantaNiaPage)target;
    substitute.outStockNo = substitute.getIntent().getExtras() == null ? substitute.outStockNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.outStockNo);
  }
}
