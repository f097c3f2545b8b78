/*
 * ARouter injector for CreateTaskBackDanPage that fills defaultIndex from the launching intent.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CreateTaskBackDanPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws if target is another class.
    CreateTaskBackDanPage substitute = (CreateTaskBackDanPage)target;
    // If the extra is absent, the field keeps its current value.
    substitute.defaultIndex = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.defaultIndex);
  }
}
