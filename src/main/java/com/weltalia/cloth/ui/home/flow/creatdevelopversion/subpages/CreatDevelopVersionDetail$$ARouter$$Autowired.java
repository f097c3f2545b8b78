/*
 * Copies the launching intent's developId extra into a CreatDevelopVersionDetail during ARouter
 * injection, and keeps the field's current value when the intent has no extras.
 */
package com.weltalia.cloth.ui.home.flow.creatdevelopversion.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CreatDevelopVersionDetail$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreatDevelopVersionDetail substitute = (CreatDevelopVersionDetail)target;
    // Bundle.getString with a default also returns the current developId when the key is absent,
    // so a missing extra leaves the field unchanged.
    substitute.developId = substitute.getIntent().getExtras() == null ? substitute.developId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.developId);
  }
}
