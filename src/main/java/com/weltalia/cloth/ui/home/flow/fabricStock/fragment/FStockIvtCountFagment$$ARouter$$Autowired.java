/*
 * Copies values from a fragment's arguments bundle into its public fields when the router injects
 * it. Each read passes the field's current value as the default, so a key missing from the bundle
 * leaves that field as it was.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FStockIvtCountFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException if the target is any other type.
    FStockIvtCountFagment substitute = (FStockIvtCountFagment)target;
    // Assumes the fragment was created with an arguments bundle; a null bundle makes this call
    // throw.
    substitute.stockType = substitute.getArguments().getInt(StringFogRuntime.b(new byte[]{}), substitute.stockType);
    substitute.fabricCode = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricCode);
    substitute.fabricName = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricName);
    substitute.factoryId = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryId);
    substitute.factoryName = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryName);
    substitute.factoryLabel = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryLabel);
    substitute.factoryIdFilter = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryIdFilter);
  }
}
