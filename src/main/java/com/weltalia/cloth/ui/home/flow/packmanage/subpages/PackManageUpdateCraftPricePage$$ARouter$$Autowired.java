/*
 * Copies intent extras into the public fields of a PackManageUpdateCraftPricePage when router
 * injection runs for it. Each of the five string fields is read from the extras bundle under a key
 * returned by StringFogRuntime.b. The field's current value is the default, so a missing bundle or
 * a missing key leaves that field unchanged.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class PackManageUpdateCraftPricePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PackManageUpdateCraftPricePage substitute = (PackManageUpdateCraftPricePage)target;
    // The cast assumes target is that activity. A bundle that has no entry for the key returns the
    // field's prior value, which is null if nothing set it before.
    substitute.loadInfoUrl = substitute.getIntent().getExtras() == null ? substitute.loadInfoUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.loadInfoUrl);
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutNo);
    substitute.idString = substitute.getIntent().getExtras() == null ? substitute.idString : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.idString);
    substitute.submitUrl = substitute.getIntent().getExtras() == null ? substitute.submitUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.submitUrl);
  }
}
