/*
 * Reads the int stored under "defaultIndex" in the target fragment's arguments bundle and assigns
 * it to that fragment's defaultIndex field, after first looking up the serialization service
 * through the router.
 */
package com.weltalia.cloth.ui.home.flow.videomanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class VideoShrinkTodoFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoShrinkTodoFagment substitute = (VideoShrinkTodoFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
