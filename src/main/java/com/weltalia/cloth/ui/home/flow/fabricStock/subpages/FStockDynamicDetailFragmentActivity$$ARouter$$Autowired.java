/*
 * Copies the launch Intent's extras into the fields of FStockDynamicDetailFragmentActivity, one
 * key per field, each key produced by StringFogRuntime.b. Each field keeps its current value when
 * the Intent has no extras bundle or lacks that key, so the field defaults declared on the
 * activity survive. The activity's fields only hold the passed values after inject has run, and
 * bindViews builds its fragment route from them.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FStockDynamicDetailFragmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means target must be a FStockDynamicDetailFragmentActivity; any other object makes
    // inject throw ClassCastException.
    FStockDynamicDetailFragmentActivity substitute = (FStockDynamicDetailFragmentActivity)target;
    // getExtras() is called twice, and the null check guards the second call; with no extras at
    // all, fragmentPath stays null and bindViews then finishes the activity.
    substitute.fragmentPath = substitute.getIntent().getExtras() == null ? substitute.fragmentPath : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fragmentPath);
    // getIntExtra already falls back to the given default when the key is absent, so no bundle
    // check is needed; with no extra, defaultIndex stays 0.
    substitute.defaultIndex = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.defaultIndex);
    substitute.selectedFabricId = substitute.getIntent().getExtras() == null ? substitute.selectedFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFabricId);
    substitute.selectedFabricName = substitute.getIntent().getExtras() == null ? substitute.selectedFabricName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFabricName);
    substitute.selectedFabricFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFabricFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFabricFactoryId);
    substitute.selectedFabricFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFabricFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFabricFactoryName);
    substitute.selectedFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryId);
    substitute.selectedFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryName);
  }
}
