/*
 * Fills PackReportFagment.defaultIndex from the "defaultIndex" int in the target's arguments,
 * which gives 0 if the key is absent; the target must be that fragment, with arguments set.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PackReportFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PackReportFagment substitute = (PackReportFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
