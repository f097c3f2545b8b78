/*
 * Copies the int under "defaultIndex" from a ShrinkTodoFagment's arguments bundle into its
 * defaultIndex field when ARouter injects the fragment. The target must be that fragment type and
 * already carry arguments.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShrinkTodoFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShrinkTodoFagment substitute = (ShrinkTodoFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
