/*
 * Fills the id field of an ExciInputPage from its launching intent's extras when the router
 * injects it. It reads one string extra with the current id as the default, so a missing bundle or
 * a missing key leaves id unchanged.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ExciInputPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExciInputPage substitute = (ExciInputPage) target;
    substitute.id =
            substitute.getIntent().getExtras() == null ? substitute.id
                    : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{19, 93}), substitute.id);
  }
}
