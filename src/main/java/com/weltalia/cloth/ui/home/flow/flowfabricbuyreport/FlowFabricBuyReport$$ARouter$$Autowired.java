/*
 * Copies intent extras into the report activity's six selected-id and selected-name fields when
 * the router injects it. If the intent has no extras bundle, a field is left as it is. If the
 * bundle lacks a field's key, getString returns the field's current value as its default. So a
 * field keeps its initial value unless a matching extra is supplied.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricbuyreport;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowFabricBuyReport$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the router hands over any other target type.
    FlowFabricBuyReport substitute = (FlowFabricBuyReport)target;
    // Each line reads getExtras() twice: once for the null check and once for the lookup, so a
    // bundle that is present is read the same way for all six fields.
    substitute.selectedFabricId = substitute.getIntent().getExtras() == null ? substitute.selectedFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFabricId);
    substitute.selectedFabricName = substitute.getIntent().getExtras() == null ? substitute.selectedFabricName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFabricName);
    substitute.selectedFabricFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFabricFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFabricFactoryId);
    substitute.selectedFabricFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFabricFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFabricFactoryName);
    substitute.selectedFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryName);
    substitute.selectedFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryId);
  }
}
