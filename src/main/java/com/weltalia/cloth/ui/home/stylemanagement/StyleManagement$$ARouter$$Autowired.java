/*
 * Fills the addMode field of a StyleManagement activity from its launching Intent. inject first
 * looks up ARouter's SerializationService, then reads a boolean extra, keeping the field's current
 * value when the extra is absent.
 */
package com.weltalia.cloth.ui.home.stylemanagement;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class StyleManagement$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StyleManagement substitute = (StyleManagement)target;
    substitute.addMode = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[] {}), substitute.addMode);
  }
}
