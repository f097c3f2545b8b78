/*
 * Copies the launch extras of a HomeSubContainerPage into its public fields, each under a fixed
 * key. A missing bundle or key leaves the field's current value in place.
 */
package com.weltalia.cloth.ui.home.homepage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class HomeSubContainerPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeSubContainerPage substitute = (HomeSubContainerPage)target;
    // The string fields are read only when an extras bundle exists. The field's own value is
    // passed as the default, so absent keys change nothing.
    substitute.oString = substitute.getIntent().getExtras() == null ? substitute.oString : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.oString);
    // getIntExtra needs no bundle check because it returns the default, here the current uniqueId,
    // when there are no extras.
    substitute.uniqueId = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.uniqueId);
    substitute.tag = substitute.getIntent().getExtras() == null ? substitute.tag : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.tag);
    substitute.factoryIds = substitute.getIntent().getExtras() == null ? substitute.factoryIds : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryIds);
  }
}
