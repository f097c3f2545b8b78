/*
 * Fills the fragment's autowired defaultIndex from its arguments bundle when the router injects
 * it, keeping the field's current value if that argument is absent, and looks up the router's
 * serialization service on every injection.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ArchivesWarnFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArchivesWarnFagment substitute = (ArchivesWarnFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt(StringFogRuntime.decode(new byte[]{}), substitute.defaultIndex);
  }
}
