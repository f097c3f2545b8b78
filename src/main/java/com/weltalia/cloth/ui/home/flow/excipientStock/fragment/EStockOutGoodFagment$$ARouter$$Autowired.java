/*
 * Fills the fragment's @Autowired fields from its arguments bundle when ARouter's autowiring calls
 * inject. Each field is read with its own current value as the default, so a key missing from the
 * bundle leaves that field unchanged. For example, factoryName and factoryId keep their
 * empty-string initial values, and defaultIndex keeps 0.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class EStockOutGoodFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EStockOutGoodFagment; any other object fails here with
    // ClassCastException.
    EStockOutGoodFagment substitute = (EStockOutGoodFagment)target;
    // getArguments() must return a bundle: a fragment with no arguments would throw
    // NullPointerException on this first read.
    substitute.defaultIndex = substitute.getArguments().getInt(StringFogRuntime.decode(new byte[]{}), substitute.defaultIndex);
    substitute.specsId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.specsId);
    substitute.specsName = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.specsName);
    substitute.excipientClassId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.excipientClassId);
    substitute.excipientClassName = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.excipientClassName);
    substitute.flowTypeId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.flowTypeId);
    substitute.flowTypeName = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.flowTypeName);
    substitute.supplierId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.supplierId);
    substitute.supplierName = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.supplierName);
    substitute.factoryName = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.factoryName);
    substitute.factoryId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.factoryId);
  }
}
