/*
 * Fills StartSewFagment.defaultIndex from the fragment's arguments Bundle under the key
 * defaultIndex. Bundle.getInt yields 0 when the key is absent, so in that case the fragment opens
 * on its first tab.
 */
package com.weltalia.cloth.ui.home.SewManagement.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class StartSewFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StartSewFagment substitute = (StartSewFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
