/*
 * Sets the fragment's defaultIndex from its arguments bundle under the key "defaultIndex" whenever
 * ARouter injects the target.
 */
package com.weltalia.cloth.ui.home.flow.videomanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class VideoOrderTodoFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoOrderTodoFagment substitute = ((VideoOrderTodoFagment)target);
    // Bundle.getInt returns 0 when the key is absent, so the field then holds 0.
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
