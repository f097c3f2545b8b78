/*
 * Copies the fragment's defaultIndex from its argument bundle when ARouter injects the fragment,
 * after fetching the serialization service. If the bundle lacks the key, the current field value
 * is kept, because getInt falls back to it.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SalaryExciToDoFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SalaryExciToDoFagment substitute = (SalaryExciToDoFagment)target;
    substitute.defaultIndex = substitute.getArguments().getInt(StringFogRuntime.b(new byte[]{}), substitute.defaultIndex);
  }
}
