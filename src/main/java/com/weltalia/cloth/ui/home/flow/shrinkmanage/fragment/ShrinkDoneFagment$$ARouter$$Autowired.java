/*
 * Copies the int stored under "defaultIndex" in the fragment's arguments into its defaultIndex
 * field, after fetching the router's serialization service, so the arguments bundle must be set
 * before inject runs.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShrinkDoneFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShrinkDoneFagment substitute = (ShrinkDoneFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
