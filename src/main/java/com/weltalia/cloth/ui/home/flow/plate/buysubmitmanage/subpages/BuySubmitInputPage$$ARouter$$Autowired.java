/*
 * Copies developId of a BuySubmitInputPage from the extras of the Intent that started it. ARouter
 * calls inject with the page as its target. When there are no extras, or the key is absent, the
 * field keeps its current value.
 */
package com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class BuySubmitInputPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BuySubmitInputPage substitute = ((BuySubmitInputPage)target);
    substitute.developId = substitute.getIntent().getExtras() == null ? substitute.developId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.developId);
  }
}
