/*
 * Copies routed fragment arguments into a ProgressAlterPack: inject reads one string and one int
 * from the target's argument bundle under decoded keys, and passes each field's current value as
 * the default, so an absent key leaves that field unchanged.
 */
package com.weltalia.cloth.ui.home.processmanagement.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ProgressAlterPack$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails for any other target type, and getArguments must be non-null or the next two
    // reads throw.
    ProgressAlterPack substitute = (ProgressAlterPack)target;
    substitute.sourceId = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.sourceId);
    substitute.position = substitute.getArguments().getInt(StringFogRuntime.decode(new byte[]{}), substitute.position);
  }
}
