/*
 * Fills the dan field of a CutManagePreviewCraftPricePage from the Intent that launched it. It
 * asks ARouter for its SerializationService, reads a JSON string extra and parses it as a
 * FlowOrderBean. When no SerializationService is registered, dan is left unassigned.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CutManagePreviewCraftPricePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CutManagePreviewCraftPricePage substitute = (CutManagePreviewCraftPricePage)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic FlowOrderBean type at runtime. If the
      // extra is absent, getStringExtra returns null, and that null is passed to parseObject.
      substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FlowOrderBean>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
