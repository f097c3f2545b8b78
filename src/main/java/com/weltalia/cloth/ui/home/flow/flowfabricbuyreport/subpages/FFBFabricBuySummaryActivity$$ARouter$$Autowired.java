/*
 * Copies values from the launching Intent's extras into the public @Autowired string fields of
 * FFBFabricBuySummaryActivity. Each field is read with its current value as the default. A null
 * extras bundle or an absent key therefore leaves the field unchanged, which means null unless the
 * activity assigned it first.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricbuyreport.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * ARouter locates this ISyringe by the target's class name plus the $$ARouter$$Autowired suffix
 * and passes the activity to inject.
 */
public class FFBFabricBuySummaryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetches the router's SerializationService before any extras are read.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FFBFabricBuySummaryActivity; any other object throws ClassCastException
    // here.
    FFBFabricBuySummaryActivity substitute = (FFBFabricBuySummaryActivity)target;
    // Each key string comes from StringFogRuntime.b at run time. getString with a default returns
    // that default when the key is missing or maps to null.
    substitute.startDate = substitute.getIntent().getExtras() == null ? substitute.startDate : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.startDate);
    substitute.endDate = substitute.getIntent().getExtras() == null ? substitute.endDate : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.endDate);
    substitute.keyword = substitute.getIntent().getExtras() == null ? substitute.keyword : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.keyword);
    substitute.fabricFactoryId = substitute.getIntent().getExtras() == null ? substitute.fabricFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricFactoryId);
    substitute.fabricLocationId = substitute.getIntent().getExtras() == null ? substitute.fabricLocationId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricLocationId);
    substitute.fabricId = substitute.getIntent().getExtras() == null ? substitute.fabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricId);
    substitute.factoryIds = substitute.getIntent().getExtras() == null ? substitute.factoryIds : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryIds);
  }
}
