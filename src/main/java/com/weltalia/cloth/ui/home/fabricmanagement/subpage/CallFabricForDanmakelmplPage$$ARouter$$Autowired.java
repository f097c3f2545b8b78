/*
 * Fills the @Autowired fabric field of a CallFabricForDanmakelmplPage from its launching Intent.
 * It looks up ARouter's SerializationService, reads a string extra from the page's Intent and
 * parses it as JSON into a FabricInput. When no serialization service is found, fabric is left
 * unassigned.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CallFabricForDanmakelmplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call and is kept in this field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CallFabricForDanmakelmplPage substitute = (CallFabricForDanmakelmplPage)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the FabricInput type into parseObject.
      substitute.fabric = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FabricInput>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
