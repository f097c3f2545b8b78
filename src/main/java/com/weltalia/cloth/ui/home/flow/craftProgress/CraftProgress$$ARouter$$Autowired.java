/*
 * Copies launch extras from the target activity's Intent into CraftProgress's task number and
 * selected factory name and id, for ARouter's field injection.
 */
package com.weltalia.cloth.ui.home.flow.craftProgress;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CraftProgress$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CraftProgress substitute = (CraftProgress)target;
    // A null extras Bundle keeps each field at its initializer value, and the getString default
    // keeps it when the key is absent. So selectedFactoryName and selectedFactoryId stay "" and
    // taskNo stays null unless the caller passed them.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    substitute.selectedFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryName);
    substitute.selectedFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryId);
  }
}
