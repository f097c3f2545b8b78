/*
 * Copies two launch extras into the inputStoreNo and outStoreNo fields of an OutStoreImplPage.
 * When the Intent has no extras bundle, both fields keep their current values.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.subpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class OutStoreImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OutStoreImplPage substitute = (OutStoreImplPage) target;
    // getString with a default hands back the field's own value when the key is missing, so an
    // absent extra leaves the field unchanged.
    substitute.inputStoreNo = substitute.getIntent().getExtras() == null ? substitute.inputStoreNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.inputStoreNo);
    substitute.outStoreNo = substitute.getIntent().getExtras() == null ? substitute.outStoreNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.outStoreNo);
  }
}
