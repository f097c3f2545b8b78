/*
 * Fills the target activity's priceModel field by taking a string extra from its launching Intent
 * and parsing it into an ApprovedCraftPriceModel through ARouter's SerializationService. The
 * service is looked up again on every inject call, and the target is cast to
 * ApprovedCraftPriceDetail, so any other target type throws. When no service is registered,
 * priceModel is left as it was.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ApprovedCraftPriceModel;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ApprovedCraftPriceDetail$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApprovedCraftPriceDetail substitute = (ApprovedCraftPriceDetail)target;
    if (null != serializationService) {
      substitute.priceModel = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ApprovedCraftPriceModel>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
