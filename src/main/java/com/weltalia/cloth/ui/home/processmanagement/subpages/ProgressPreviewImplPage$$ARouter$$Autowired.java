/*
 * Fills the page's idString field from the launching Intent's extras when the router injects the
 * page. It casts the target to ProgressPreviewImplPage and reads one string extra, and it keeps
 * the field's current value when there are no extras or the key is missing.
 */
package com.weltalia.cloth.ui.home.processmanagement.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ProgressPreviewImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProgressPreviewImplPage substitute = (ProgressPreviewImplPage)target;
    substitute.idString = substitute.getIntent().getExtras() == null ? substitute.idString : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.idString);
  }
}
