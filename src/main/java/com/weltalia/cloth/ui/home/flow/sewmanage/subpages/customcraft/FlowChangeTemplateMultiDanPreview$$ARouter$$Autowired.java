/*
 * Fills the @Autowired fields of a FlowChangeTemplateMultiDanPreview from the Intent that launched
 * it when ARouter injects it. The order list arrives as a serialized string and is parsed through
 * the router's SerializationService. The strings and the flag are read directly from the extras.
 * Each field keeps its current value when the extras bundle is absent or the key is missing.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.customcraft;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FlowChangeTemplateMultiDanPreview$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowChangeTemplateMultiDanPreview substitute = (FlowChangeTemplateMultiDanPreview)target;
    // dansIn is only assigned when the router supplies a SerializationService; without one it
    // keeps whatever value it already had.
    if (null != serializationService) {
      substitute.dansIn = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<List<ProductDan>>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }
    // Each string falls back to the field's existing value in two ways: through the null check
    // when getExtras() is null, and through getString's default when the key is absent.
    substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.updateMethod);
    substitute.selectedName = substitute.getIntent().getExtras() == null ? substitute.selectedName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedName);
    substitute.selectedId = substitute.getIntent().getExtras() == null ? substitute.selectedId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.selectedId);
    substitute.nextPath = substitute.getIntent().getExtras() == null ? substitute.nextPath : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.nextPath);
    substitute.startText = substitute.getIntent().getExtras() == null ? substitute.startText : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.startText);
    // getBooleanExtra returns the default itself when there are no extras, so no null check is
    // needed for the flag.
    substitute.showStartToWork = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showStartToWork);
  }
}
