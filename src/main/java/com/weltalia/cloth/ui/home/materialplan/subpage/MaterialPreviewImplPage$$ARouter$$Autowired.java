/*
 * Fills a MaterialPreviewImplPage's idString from a String extra of the intent that launched it.
 * The field keeps its current value when the intent has no extras bundle or has no entry under the
 * key.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class MaterialPreviewImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MaterialPreviewImplPage substitute = (MaterialPreviewImplPage)target;
    // The default argument of getString keeps the old value when the key is missing, so a field
    // left empty makes the page finish in bindViews.
    substitute.idString = substitute.getIntent().getExtras() == null ? substitute.idString : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.idString);
  }
}
