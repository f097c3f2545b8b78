/*
 * Copies three extras from the starting Intent into a CreateFlowMessage when inject is called with
 * that page. The two strings are read through the Bundle, guarded against a missing one, and the
 * boolean through getBooleanExtra. Each field keeps its current value when its extra is absent.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CreateFlowMessage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateFlowMessage substitute = (CreateFlowMessage)target;
    // getExtras() returns null when the Intent has no extras, so the field's existing value is
    // used instead.
    substitute.idString = substitute.getIntent().getExtras() == null ? substitute.idString : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.idString);
    substitute.blockCutUseLoss = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.blockCutUseLoss);
    substitute.focusCutNo = substitute.getIntent().getExtras() == null ? substitute.focusCutNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.focusCutNo);
  }
}
