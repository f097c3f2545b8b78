/*
 * Fills the page's routed ViewProcess from its launch intent. inject looks up the serialization
 * service, casts the target and parses a string extra from the page's intent into a ViewProcess
 * stored in its item field. If no service is registered, item is left unset and the page takes its
 * default-configuration path.
 */
package com.weltalia.cloth.ui.home.viewprocesswarn;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.progress.ViewProcess;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ProcessWarnSettingPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched again on every inject rather than reused, so whichever service is
    // registered at injection time is the one used.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProcessWarnSettingPage substitute = (ProcessWarnSettingPage)target;
    if (null != serializationService) {
      // The type token preserves the full ViewProcess type so parseObject builds that class
      // instead of a generic map.
      substitute.item = (ViewProcess)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<ViewProcess>() {}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }
  }
}
