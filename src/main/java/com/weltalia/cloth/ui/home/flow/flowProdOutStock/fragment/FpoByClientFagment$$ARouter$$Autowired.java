/*
 * Fills the FpoByClientFagment fields factoryKind, factoryName and factoryId from the fragment's
 * arguments Bundle when ARouter injects it. Each read passes the field's current value as the
 * default, so a missing key keeps the field's initial value. The SerializationService it looks up
 * is not used by these reads.
 */
package com.weltalia.cloth.ui.home.flow.flowProdOutStock.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FpoByClientFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FpoByClientFagment substitute = (FpoByClientFagment)target;
    // The fragment must have an arguments Bundle, because each read calls a method on
    // getArguments() with no null check.
    substitute.factoryKind = substitute.getArguments().getInt(StringFogRuntime.b(new byte[]{}), substitute.factoryKind);
    substitute.factoryName = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryName);
    substitute.factoryId = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryId);
  }
}
