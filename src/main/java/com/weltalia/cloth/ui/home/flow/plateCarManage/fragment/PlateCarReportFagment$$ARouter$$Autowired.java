/*
 * Fills the fragment's routed fields: inject casts the target to PlateCarReportFagment and copies
 * the "defaultIndex" int from its arguments bundle, after fetching ARouter's SerializationService.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PlateCarReportFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlateCarReportFagment substitute = (PlateCarReportFagment)target;
    // Bundle.getInt returns 0 when the key is absent; a fragment without an arguments bundle makes
    // this line throw.
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
