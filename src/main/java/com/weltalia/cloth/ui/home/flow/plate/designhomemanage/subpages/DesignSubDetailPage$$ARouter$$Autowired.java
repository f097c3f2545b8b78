/*
 * Fills a DesignSubDetailPage's three autowired fields from the extras of its launching intent,
 * and uses each field's current value as the default when an extra is absent.
 */
package com.weltalia.cloth.ui.home.flow.plate.designhomemanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class DesignSubDetailPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DesignSubDetailPage substitute = (DesignSubDetailPage)target;
    substitute.uniqueId = substitute.getIntent().getIntExtra(StringFogRuntime.b(
        new byte[]{}), substitute.uniqueId);
    // Extras can be null, so the string is read only when the bundle exists; the int and boolean
    // intent getters fall back to the default on their own.
    substitute.tag = substitute.getIntent().getExtras() == null ? substitute.tag : substitute.getIntent().getExtras().getString(StringFogRuntime.b(
        new byte[]{}), substitute.tag);
    substitute.showTimeArea = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(
        new byte[]{}), substitute.showTimeArea);
  }
}
