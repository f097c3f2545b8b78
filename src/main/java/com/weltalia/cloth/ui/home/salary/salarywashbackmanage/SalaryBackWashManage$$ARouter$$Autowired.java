/*
 * Reads an int extra from the target activity's Intent into `defaultIndex`, using the current
 * value as the default so the field stays unchanged when the extra is absent. It also fetches
 * ARouter's SerializationService.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SalaryBackWashManage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SalaryBackWashManage substitute = (SalaryBackWashManage)target;
    substitute.defaultIndex = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.defaultIndex);
  }
}
