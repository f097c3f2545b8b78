/*
 * Copies string extras from the launching intent's Bundle into the six @Autowired fields of
 * FFRUseDayDetailActivity when ARouter injects the activity. For each field, a missing Bundle or a
 * missing key keeps the field's current value, because getString receives that value as its
 * default.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricreport.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FFRUseDayDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on each inject call; the six string fields below are read straight from the
    // Bundle and do not pass through this service.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FFRUseDayDetailActivity substitute = (FFRUseDayDetailActivity)target;
    // Example: if the Bundle exists but lacks this key, getString(key, useFabricDay) returns
    // useFabricDay itself, so a field that was null stays null.
    substitute.useFabricDay = substitute.getIntent().getExtras() == null ? substitute.useFabricDay : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.useFabricDay);

    substitute.keyword = substitute.getIntent().getExtras() == null ? substitute.keyword : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.keyword);

    substitute.fabricFactoryId = substitute.getIntent().getExtras() == null ? substitute.fabricFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricFactoryId);

    substitute.fabricId = substitute.getIntent().getExtras() == null ? substitute.fabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricId);

    substitute.factoryIds = substitute.getIntent().getExtras() == null ? substitute.factoryIds : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryIds);

    substitute.locationId = substitute.getIntent().getExtras() == null ? substitute.locationId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.locationId);
  }
}
