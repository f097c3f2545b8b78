/*
 * Copies the taskNo and cutNo values from the launching Intent's extras into a
 * SimpleProductionSchedule activity, acting as ARouter's ISyringe injector for its @Autowired
 * fields.
 */
package com.weltalia.cloth.ui.home.productionschedule;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SimpleProductionSchedule$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SimpleProductionSchedule substitute = (SimpleProductionSchedule)target;
    // When the Intent has no extras bundle, each field keeps its current value, and getString also
    // falls back to that value when the key is absent.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutNo);
  }
}
