/*
 * Copies the fragment's route arguments into its @Autowired fields when ARouter injects it. inject
 * casts the target, then reads one Bundle key per field and passes the field's current value as
 * the default. A key missing from the arguments therefore leaves its field as it was; for example,
 * factoryName keeps its "" initializer.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class EStockIvtCountFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be an EStockIvtCountFagment. Every read below also requires
    // getArguments() to be non-null, so a fragment created without arguments fails here.
    EStockIvtCountFagment substitute = (EStockIvtCountFagment)target;
    // defaultIndex is read as an int, so a missing key keeps 0 unless the field was already set.
    substitute.defaultIndex = substitute.getArguments().getInt(StringFogRuntime.b(new byte[]{}), substitute.defaultIndex);
    substitute.specsId = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.specsId);
    substitute.specsName = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.specsName);
    substitute.classId = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.classId);
    substitute.className = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.className);
    substitute.flowTypeId = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.flowTypeId);
    substitute.flowTypeName = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.flowTypeName);
    substitute.supplierId = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.supplierId);
    substitute.supplierName = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.supplierName);
    substitute.factoryName = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryName);
    substitute.factoryId = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryId);
  }
}
