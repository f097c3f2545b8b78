/*
 * Copies the launch intent's extras into the target page's taskNo and callFabricId fields. Each
 * field keeps its current value when the intent has no extras bundle or when that bundle lacks the
 * key.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

// Generated code. Do not modify!
public class QCInputImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up again on every inject call, but both String fields
    // are read straight from the bundle without it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QCInputImplPage substitute = (QCInputImplPage)target;
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.callFabricId);
  }
}
