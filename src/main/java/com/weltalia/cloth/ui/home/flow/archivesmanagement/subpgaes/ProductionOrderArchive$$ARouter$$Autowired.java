/*
 * Copies the launching intent's integer extra into ProductionOrderArchive.archiveId when ARouter
 * injects the activity; the extra's key comes from StringFogRuntime.decode, and if the extra is
 * absent the field keeps its current value.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ProductionOrderArchive$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductionOrderArchive substitute = (ProductionOrderArchive)target;
    // Passing the field itself as the default means an absent extra leaves archiveId unchanged,
    // which for an untouched int field is 0.
    substitute.archiveId = substitute.getIntent().getIntExtra(StringFogRuntime.decode(new byte[]{}), substitute.archiveId);
  }
}
