/*
 * Copies route extras into a PackManage instance when ARouter injects it. An int extra goes into
 * defaultIndex and two string extras go into selectedFactoryName and selectedFactoryId, and each
 * field keeps its current value when its extra is absent.
 */
package com.weltalia.cloth.ui.home.flow.packmanage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class PackManage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PackManage substitute = (PackManage)target;
    substitute.defaultIndex = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.defaultIndex);

    // getExtras is null-checked before reading the strings, while getIntExtra above already falls
    // back to the current field value on its own.
    substitute.selectedFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryName);
    substitute.selectedFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryId);
  }
}
