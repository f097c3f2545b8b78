/*
 * Injects route arguments into the page for ARouter: inject copies the idString extra from the
 * launching intent's extras onto the page, and keeps the field's current value when there are no
 * extras or the key is missing.
 */
package com.weltalia.cloth.ui.home.processmanagement.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ProgressCreateDanImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProgressCreateDanImplPage substitute = (ProgressCreateDanImplPage)target;
    substitute.idString = substitute.getIntent().getExtras() == null ? substitute.idString : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.idString);
  }
}
