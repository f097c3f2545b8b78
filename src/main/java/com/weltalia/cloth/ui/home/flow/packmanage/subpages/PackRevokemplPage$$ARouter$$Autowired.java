/*
 * Copies the "taskNo" and "callFabricId" string extras from the launching intent of a
 * PackRevokemplPage into that page's fields of the same names when inject is called with the page.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PackRevokemplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PackRevokemplPage substitute = (PackRevokemplPage)target;
    // If the intent has no extras bundle, or the key is missing, the field keeps the value it
    // already had.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString("taskNo", substitute.taskNo);
    substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString("callFabricId", substitute.callFabricId);
  }
}
