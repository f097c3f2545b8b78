/*
 * Copies route arguments from the target fragment's argument Bundle into its defaultIndex,
 * factoryName and factoryId fields, keeping each field's current value when its key is absent.
 * ARouter's injector calls inject with the fragment instance, after first looking up the
 * registered SerializationService.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class BackReportFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast expects a BackReportFagment; any other target throws ClassCastException here.
    BackReportFagment substitute = (BackReportFagment) target;
    substitute.defaultIndex = substitute.getArguments().getInt(StringFogRuntime.decode(new byte[]{}), substitute.defaultIndex);
    substitute.factoryName = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.factoryName);
    substitute.factoryId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.factoryId);
  }
}
