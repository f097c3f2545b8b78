/*
 * Injects a ToStartSewFagment through ARouter: it copies the int stored under "defaultIndex" in
 * the fragment's arguments into its defaultIndex field, and fetches ARouter's SerializationService
 * into a field first.
 */
package com.weltalia.cloth.ui.home.SewManagement.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ToStartSewFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ToStartSewFagment substitute = (ToStartSewFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt("defaultIndex");
  }
}
