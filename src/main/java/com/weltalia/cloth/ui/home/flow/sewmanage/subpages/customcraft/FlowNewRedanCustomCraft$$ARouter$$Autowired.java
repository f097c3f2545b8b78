/*
 * Copies the launch extras of FlowNewRedanCustomCraft into its @Autowired fields when ARouter
 * injects the activity. The two ProductBedDan fields are parsed from string extras by the
 * SerializationService that ARouter provides. The four simple fields are read straight from the
 * Intent and keep their current value when the extra or the extras bundle is absent.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.customcraft;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductBedDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FlowNewRedanCustomCraft$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call; if none is registered, danIn and dansIn
    // are left as they were.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowNewRedanCustomCraft substitute = (FlowNewRedanCustomCraft)target;
    if (null != serializationService) {
      substitute.danIn = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ProductBedDan>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    if (null != serializationService) {
      substitute.dansIn = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<ProductBedDan>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // When getExtras() is null the field keeps its prior value, so any default already set on the
    // activity survives.
    substitute.listMethod = substitute.getIntent().getExtras() == null ? substitute.listMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.listMethod);
    substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateMethod);
    // getBooleanExtra falls back to the field's current value when the key is missing.
    substitute.showStartToWork = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.showStartToWork);
    substitute.startText = substitute.getIntent().getExtras() == null ? substitute.startText : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.startText);
  }
}
