/*
 * Fills the infoElements and item fields of a FlowUpdateCraftPage from its launching Intent. Each
 * field gets its own JSON string extra, parsed through ARouter's SerializationService into an
 * Elements or an OrderCraft. The service is looked up once and reused for both fields; if it is
 * missing, both fields stay unassigned.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowUpdateCraftPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowUpdateCraftPage substitute = (FlowUpdateCraftPage)target;
    if (null != serializationService) {
      // The extra key is produced by StringFogRuntime.b. The TypeWrapper keeps the target type
      // Elements at runtime.
      substitute.infoElements = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<Elements>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    if (null != serializationService) {
      // This is the same pattern for the craft being edited. FlowUpdateCraftPage later writes this
      // object back out as its result.
      substitute.item = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<OrderCraft>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
