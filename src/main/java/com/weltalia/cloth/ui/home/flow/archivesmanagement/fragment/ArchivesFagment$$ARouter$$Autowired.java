/*
 * Injects the routed int argument into an ArchivesFagment, keeping the fragment's current argType
 * when the bundle lacks that key.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ArchivesFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArchivesFagment substituteTarget = (ArchivesFagment)target;
    // Casts the target without checks, so it only works when the router passes an ArchivesFagment
    // that has an arguments bundle.
    substituteTarget.argType = substituteTarget.getArguments().getInt(StringFogRuntime.decode(new byte[]{}), substituteTarget.argType);
  }
}
