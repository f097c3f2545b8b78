/*
 * Fills the page's two autowired client fields from the launching intent's extras when ARouter
 * injects the page. Each field keeps its current value when the intent has no extras, and also
 * when the key is absent, because the current value is passed as the getString default.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ClientProcessWarningDayConfigPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is not this page type.
    ClientProcessWarningDayConfigPage substitute = (ClientProcessWarningDayConfigPage)target;
    // The extras are read again after the null check, so the null test only guards the case of no
    // extras at all.
    substitute.clientGuid = substitute.getIntent().getExtras() == null ? substitute.clientGuid : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.clientGuid);
    substitute.clientName = substitute.getIntent().getExtras() == null ? substitute.clientName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.clientName);
  }
}
