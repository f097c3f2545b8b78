/*
 * Fills the page's injected fields when ARouter calls inject. The record is parsed from a string
 * extra through the SerializationService looked up from ARouter, and only when that service
 * exists. The factory name and id are copied from the intent extras.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.estock.ExcipientRecord;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class EStockInGoodInputImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EStockInGoodInputImplPage substitute = (EStockInGoodInputImplPage)target;
    if (null != serializationService) {
      substitute.record = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ExcipientRecord>(){}.getType());
    } else {
      // no serialization service available, the record is left unset
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // With no extras bundle, or no value under the key, each field keeps its current value, so the
    // page's "" defaults mean no preselected factory.
    substitute.selectedFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryName);
    substitute.selectedFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryId);
  }
}
