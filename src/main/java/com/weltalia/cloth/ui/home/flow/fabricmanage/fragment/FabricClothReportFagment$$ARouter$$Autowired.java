/*
 * Fills the fragment's three @Autowired fields from its arguments Bundle when ARouter injects it;
 * each read passes the field's current value as the default, so a key that is absent leaves the
 * field's initializer value unchanged.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FabricClothReportFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FabricClothReportFagment substitute = (FabricClothReportFagment)target;
    // getArguments() is dereferenced directly, so the fragment must have been given an arguments
    // Bundle before inject runs or this line throws.
    substitute.defaultIndex = substitute.getArguments().getInt(StringFogRuntime.b(new byte[]{}), substitute.defaultIndex);
    substitute.selectedFactoryName = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryName);
    substitute.selectedFactoryId = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryId);
  }
}
