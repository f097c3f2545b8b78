/*
 * Fills the activity's dansIn list from its launching intent. inject looks up ARouter's
 * SerializationService, reads a string extra from the target activity's intent, and has the
 * service parse it into a List of ManagePieceByRen. The anonymous TypeWrapper keeps the generic
 * element type at runtime. When no service is registered, dansIn is left unset.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ManagePieceByRenBatchInput$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ManagePieceByRenBatchInput substitute = (ManagePieceByRenBatchInput)target;
    if (serializationService != null) {
      substitute.dansIn = (java.util.List<com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen>)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.List<com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
