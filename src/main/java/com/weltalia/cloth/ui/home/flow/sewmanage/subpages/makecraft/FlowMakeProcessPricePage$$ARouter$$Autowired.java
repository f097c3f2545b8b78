/*
 * Fills the page's injected fields from its launching Intent: the product bed list is parsed from
 * a JSON string extra through ARouter's SerializationService, and the entry mode is read from the
 * extras bundle.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.makecraft;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductBedDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FlowMakeProcessPricePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowMakeProcessPricePage substitute = (FlowMakeProcessPricePage)target;
    if (null != serializationService) {
      // The extra holds JSON for a List<ProductBedDan>; the anonymous TypeWrapper keeps that
      // generic type for parsing. With no service found, dansIn keeps its current value.
      substitute.dansIn = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[] {})), new TypeWrapper<List<ProductBedDan>>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[] {});
      StringFogRuntime.decode(new byte[] {});
    }
    // With no extras bundle or no such key, entryMode keeps its current value.
    substitute.entryMode = substitute.getIntent().getExtras() == null ? substitute.entryMode : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[] {}), substitute.entryMode);

  }
}
