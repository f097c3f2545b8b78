/*
 * Copies the "defaultIndex" int extra from the launching Intent into a VideoManage activity when
 * ARouter injects it; if the extra is absent, the field keeps its current value.
 */
package com.weltalia.cloth.ui.home.flow.videomanage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class VideoManage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoManage substitute = (VideoManage)target;
    substitute.defaultIndex = substitute.getIntent().getIntExtra("defaultIndex", substitute.defaultIndex);
  }
}
