/*
 * Fills the routed defaultIndex field of a PlateCarDoneFagment. ARouter passes the fragment to
 * inject, which casts it and copies the int stored under the key defaultIndex in its arguments
 * Bundle, so arguments must be set first.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PlateCarDoneFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlateCarDoneFagment substitute = (PlateCarDoneFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
