/*
 * Copies routing arguments into a ProgressAlterSew fragment: inject casts the target, then reads
 * one string and one int from its argument bundle, each falling back to the field's current value
 * when the key is absent.
 */
package com.weltalia.cloth.ui.home.processmanagement.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ProgressAlterSew$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProgressAlterSew substitute = (ProgressAlterSew)target;
    substitute.sourceKey = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.sourceKey);
    substitute.position = substitute.getArguments().getInt(StringFogRuntime.b(new byte[]{}), substitute.position);
  }
}
