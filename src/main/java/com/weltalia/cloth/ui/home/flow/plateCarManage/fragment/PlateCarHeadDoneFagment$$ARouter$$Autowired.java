/*
 * When ARouter injects the fragment, this copies the routed defaultIndex, factoryName and
 * factoryId from the fragment's arguments Bundle into those @Autowired fields. It also looks up
 * the SerializationService.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class PlateCarHeadDoneFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlateCarHeadDoneFagment substitute = (PlateCarHeadDoneFagment)target;
    // Each read passes the field's current value as the default, so a missing key leaves the field
    // unchanged. The fragment must already hold a non-null arguments Bundle.
    substitute.defaultIndex = substitute.getArguments().getInt(StringFogRuntime.b(new byte[]{}), substitute.defaultIndex);
    substitute.factoryName = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryName);
    substitute.factoryId = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryId);
  }
}
