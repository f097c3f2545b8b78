/*
 * Copies the target activity's launch extras into its name and namePrePage fields when ARouter
 * injects it.
 */
package com.weltalia.cloth.ui.base.route;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ArouterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArouterActivity substitute = (ArouterActivity)target;
    // Each lookup falls back to the field's current value, so a missing extras bundle or a missing
    // key leaves whatever the activity already held.
    substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString(StringFogRuntime.decrypt(new byte[]{}), substitute.name);
    substitute.namePrePage = substitute.getIntent().getExtras() == null ? substitute.namePrePage : substitute.getIntent().getExtras().getString(StringFogRuntime.decrypt(new byte[]{}), substitute.namePrePage);
  }
}
