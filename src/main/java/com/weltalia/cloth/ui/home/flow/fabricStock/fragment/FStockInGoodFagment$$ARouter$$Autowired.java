/*
 * Copies route arguments into the fragment's autowired fields when ARouter injects it. Each field
 * is read from the argument bundle under its own key, and the field's current value is passed as
 * the fallback, so a missing key keeps the declared default, such as the empty strings of
 * factoryName and factoryId.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FStockInGoodFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FStockInGoodFagment substitute = (FStockInGoodFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt(StringFogRuntime.decode(new byte[]{}), substitute.defaultIndex);
    substitute.fabricId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.fabricId);
    substitute.fabricName = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.fabricName);
    substitute.fabricFactoryId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.fabricFactoryId);
    substitute.fabricFactoryName = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.fabricFactoryName);
    substitute.factoryName = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.factoryName);
    substitute.factoryId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.factoryId);
  }
}
