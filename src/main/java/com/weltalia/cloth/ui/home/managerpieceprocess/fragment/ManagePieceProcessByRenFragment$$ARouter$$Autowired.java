/*
 * Fills the fragment's routed arguments: inject looks up the SerializationService through ARouter,
 * casts the target to ManagePieceProcessByRenFragment and copies the "defaultIndex" int from its
 * arguments bundle, where Bundle.getInt gives 0 if the key is absent.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ManagePieceProcessByRenFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ManagePieceProcessByRenFragment substitute = (ManagePieceProcessByRenFragment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
