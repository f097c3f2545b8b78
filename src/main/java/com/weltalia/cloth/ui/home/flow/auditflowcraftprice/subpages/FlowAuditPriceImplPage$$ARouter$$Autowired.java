/*
 * Fills the page's route-injected fields from the launching Intent when the router injects a
 * target. The item field is read as a string extra and parsed into an AuditPriceItem through the
 * router's SerializationService, so it stays unset when no such service is registered. The two
 * option strings are read straight from the Intent extras.
 */
package com.weltalia.cloth.ui.home.flow.auditflowcraftprice.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.AuditPriceItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowAuditPriceImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowAuditPriceImplPage substitute = (FlowAuditPriceImplPage)target;
    if (serializationService != null) {
      substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<AuditPriceItem>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }
    // If the Intent has no extras, or the key is absent, the field keeps its current value, so the
    // initial value declared on the page is kept.
    substitute.selectOptionName = substitute.getIntent().getExtras() == null ? substitute.selectOptionName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectOptionName);
    substitute.selectOption = substitute.getIntent().getExtras() == null ? substitute.selectOption : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectOption);
  }
}
