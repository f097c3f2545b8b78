/*
 * Copies intent extras into the twelve @Autowired fields of EStockDynamicDetailFragmentActivity:
 * fragmentPath, defaultIndex and ten selection ids and names. Each field is passed as its own
 * default, so it keeps its current value when the key is missing. The string fields also keep
 * their value when the intent has no extras bundle at all. Keys are produced by
 * StringFogRuntime.decode at call time.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class EStockDynamicDetailFragmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EStockDynamicDetailFragmentActivity, or the cast throws
    // ClassCastException.
    EStockDynamicDetailFragmentActivity substitute = (EStockDynamicDetailFragmentActivity)target;
    // Checking getExtras for null first avoids calling getString on a missing bundle; otherwise an
    // absent key returns the current fragmentPath.
    substitute.fragmentPath = substitute.getIntent().getExtras() == null ? substitute.fragmentPath : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.fragmentPath);
    // getIntExtra already returns the given default when there are no extras or no such key, so no
    // null check is needed for the int field.
    substitute.defaultIndex = substitute.getIntent().getIntExtra(StringFogRuntime.decode(new byte[]{}), substitute.defaultIndex);
    // The remaining ten lines repeat the string pattern for each id and name pair: spec, class,
    // flow type, supplier and factory.
    substitute.selectedExcipientSpecId = substitute.getIntent().getExtras() == null ? substitute.selectedExcipientSpecId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedExcipientSpecId);
    substitute.selectedExcipientSpecName = substitute.getIntent().getExtras() == null ? substitute.selectedExcipientSpecName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedExcipientSpecName);
    substitute.selectedExcipientClassId = substitute.getIntent().getExtras() == null ? substitute.selectedExcipientClassId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedExcipientClassId);
    substitute.selectedExcipientClassName = substitute.getIntent().getExtras() == null ? substitute.selectedExcipientClassName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedExcipientClassName);
    substitute.selectedFlowTypeId = substitute.getIntent().getExtras() == null ? substitute.selectedFlowTypeId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedFlowTypeId);
    substitute.selectedFlowTypeName = substitute.getIntent().getExtras() == null ? substitute.selectedFlowTypeName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedFlowTypeName);
    substitute.selectedSupplierId = substitute.getIntent().getExtras() == null ? substitute.selectedSupplierId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedSupplierId);
    substitute.selectedSupplierName = substitute.getIntent().getExtras() == null ? substitute.selectedSupplierName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedSupplierName);
    substitute.selectedFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedFactoryId);
    // If the key is present but maps to null, getString returns null and overwrites the field.
    substitute.selectedFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedFactoryName);
  }
}
