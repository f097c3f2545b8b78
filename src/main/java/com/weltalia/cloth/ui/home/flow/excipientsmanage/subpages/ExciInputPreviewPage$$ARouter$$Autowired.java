/*
 * Fills the id and cacheRequestUrl fields of an ExciInputPreviewPage from its launching intent's
 * extras when the router injects it. Each field is read as a string extra with its current value
 * as the default. When the extras bundle is absent or a key is missing, that field keeps the value
 * it had before injection.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ExciInputPreviewPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExciInputPreviewPage substitute = (ExciInputPreviewPage) target;
    substitute.id =
            substitute.getIntent().getExtras() == null ? substitute.id
                    : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.id);
    substitute.cacheRequestUrl =
            substitute.getIntent().getExtras() == null ? substitute.cacheRequestUrl
                    : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.cacheRequestUrl);
  }
}
