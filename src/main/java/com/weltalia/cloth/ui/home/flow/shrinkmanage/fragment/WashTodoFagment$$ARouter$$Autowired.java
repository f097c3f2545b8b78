/*
 * Injects the routed int "defaultIndex" from a WashTodoFagment's arguments bundle into its public
 * field; Bundle.getInt yields 0 when the key is absent, and the bundle must exist.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class WashTodoFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WashTodoFagment substitute = (WashTodoFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
