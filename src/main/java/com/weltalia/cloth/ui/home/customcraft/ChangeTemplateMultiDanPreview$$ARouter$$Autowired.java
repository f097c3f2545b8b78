/*
 * Fills the @Autowired fields of a ChangeTemplateMultiDanPreview from the Intent that launched it
 * when ARouter injection runs. The dan list arrives as serialized text and is turned back into
 * List<ProductDan> through ARouter's SerializationService. The string fields and the boolean are
 * read straight from the extras. Each plain field keeps its current value when the extras bundle
 * or the key is missing, so values already set in the activity survive.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class ChangeTemplateMultiDanPreview$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangeTemplateMultiDanPreview substitute = (ChangeTemplateMultiDanPreview)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper captures the generic type List<ProductDan>, so the parser can
      // build ProductDan elements instead of untyped maps.
      substitute.dansIn = (List<ProductDan>)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<ProductDan>>(){}.getType());
    } else {
      // without a serialization service dansIn is left unset
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateMethod);
    substitute.selectedName = substitute.getIntent().getExtras() == null ? substitute.selectedName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedName);
    substitute.selectedId = substitute.getIntent().getExtras() == null ? substitute.selectedId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedId);
    substitute.nextPath = substitute.getIntent().getExtras() == null ? substitute.nextPath : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.nextPath);
    substitute.startText = substitute.getIntent().getExtras() == null ? substitute.startText : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.startText);
    // Unlike the string fields, this needs no null check on the extras, because getBooleanExtra
    // falls back to the field's current value by itself.
    substitute.showStartToWork = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.showStartToWork);
  }
}
