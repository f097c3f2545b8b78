/*
 * Fills CutInputImplPage fields from its launching Intent through ARouter's ISyringe contract.
 * inject has to run before the page reads these fields. Each lookup passes the field's current
 * value as the fallback, so a missing extra leaves that field's default in place.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CutInputImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given any other kind of object.
    CutInputImplPage substitute = (CutInputImplPage)target;
    substitute.onlyShowRecordListMode = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[0]), substitute.onlyShowRecordListMode);
    substitute.doNotAllowToChangeState = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[0]), substitute.doNotAllowToChangeState);
    substitute.quickModeWhenNewAdd = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[0]), substitute.quickModeWhenNewAdd);
    // getExtras() returns null when no extras were attached. The check keeps callFabricId
    // unchanged in that case instead of throwing.
    substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[0]), substitute.callFabricId);
  }
}
