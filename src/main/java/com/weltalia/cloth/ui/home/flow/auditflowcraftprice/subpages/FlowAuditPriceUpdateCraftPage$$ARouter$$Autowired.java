/*
 * Fills the injected fields of FlowAuditPriceUpdateCraftPage from the Intent that launched it.
 * Each of info, cutNo and taskNo is read from the extras, with its current value as the default. A
 * null extras bundle or a missing key therefore leaves that field unchanged.
 */
package com.weltalia.cloth.ui.home.flow.auditflowcraftprice.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.OrderCraft;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowAuditPriceUpdateCraftPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowAuditPriceUpdateCraftPage substitute = (FlowAuditPriceUpdateCraftPage)target;
    substitute.info = substitute.getIntent().getExtras() == null ? substitute.info : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.info);
    substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.cutNo);
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.taskNo);
    if (null != serializationService) {
      // item is parsed from a JSON string extra into an OrderCraft, but only when a
      // SerializationService is registered. Without one, item keeps its current value.
      substitute.item = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<OrderCraft>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{}); StringFogRuntime.decode(new byte[]{});
    }
  }
}
