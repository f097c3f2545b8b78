/*
 * Fills in the routed argument of VideoShinkDoneFagment. inject first looks up ARouter's
 * SerializationService, then casts the target and copies the int stored under "defaultIndex" in
 * its arguments bundle into defaultIndex.
 */
package com.weltalia.cloth.ui.home.flow.videomanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class VideoShinkDoneFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoShinkDoneFagment substitute = (VideoShinkDoneFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
