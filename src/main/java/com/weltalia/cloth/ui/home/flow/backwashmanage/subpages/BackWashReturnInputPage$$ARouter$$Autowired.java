/*
 * Copies three extras from the launching Intent of a BackWashReturnInputPage into its annotated
 * fields when the router injects it. Each field keeps its current value when its extra is missing.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class BackWashReturnInputPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BackWashReturnInputPage substitute = (BackWashReturnInputPage)target;
    // The boolean is read directly from the Intent, and the field's current value is the default.
    // No extras-bundle check is needed here.
    substitute.onlyShowRecordListMode = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.onlyShowRecordListMode);
    // The strings go through getExtras(), so a null bundle is checked first and the field keeps
    // its prior value. cutId on the next line uses the same pattern.
    substitute.callFabricId = null == substitute.getIntent().getExtras() ? substitute.callFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.callFabricId);
    substitute.cutId = null == substitute.getIntent().getExtras() ? substitute.cutId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutId);
  }
}
