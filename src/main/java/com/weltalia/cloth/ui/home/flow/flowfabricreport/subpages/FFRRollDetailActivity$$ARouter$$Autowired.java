/*
 * Fills the route parameters of FFRRollDetailActivity from the launching intent's extras when
 * ARouter calls inject on the activity. Each of the seven String fields is read by its own key. If
 * the intent has no extras or a key is absent, the field keeps its current value, so any value it
 * already held remains.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricreport.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FFRRollDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FFRRollDetailActivity substitute = (FFRRollDetailActivity)target;
    // getExtras is checked for null before each read so that an intent without extras leaves the
    // field alone instead of throwing; the current value is also passed as the default for a
    // missing key.
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.type);
    substitute.inputId = substitute.getIntent().getExtras() == null ? substitute.inputId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.inputId);
    substitute.outId = substitute.getIntent().getExtras() == null ? substitute.outId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.outId);
    substitute.fabricFactoryId = substitute.getIntent().getExtras() == null ? substitute.fabricFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricFactoryId);
    substitute.fabricId = substitute.getIntent().getExtras() == null ? substitute.fabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricId);
    substitute.factoryId = substitute.getIntent().getExtras() == null ? substitute.factoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryId);
    substitute.locationId = substitute.getIntent().getExtras() == null ? substitute.locationId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.locationId);
  }
}
