/*
 * Copies one string extra from the launching intent into the activity's content field. When the
 * intent has no extras, or the key is missing, the field keeps the value it already had.
 */
package com.weltalia.cloth.ui.home.viewprocesswarn;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ViewProcessWarnManagement$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ViewProcessWarnManagement substitute = (ViewProcessWarnManagement)target;
    substitute.content = substitute.getIntent().getExtras() == null ? substitute.content : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.content);
  }
}
