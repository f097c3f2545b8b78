/*
 * Copies the four launch parameters of SewInputImplPage from its starting Intent when ARouter
 * injects it. A field keeps its current value when its extra is absent. The two ids also keep it
 * when the Intent has no extras Bundle, and the two flags use the field itself as the
 * getBooleanExtra default.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SewInputImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a SewInputImplPage, and any other object throws
    // ClassCastException.
    SewInputImplPage substitute = (SewInputImplPage)target;
    substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.callFabricId);
    substitute.cutId = substitute.getIntent().getExtras() == null ? substitute.cutId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutId);
    substitute.onlyShowRecordListMode = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.onlyShowRecordListMode);
    substitute.doNotAllowToChangeState = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.doNotAllowToChangeState);
  }
}
