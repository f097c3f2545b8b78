/*
 * Fills the navigation extras of a RedanCustomCraftMultiDanPreview from the Intent that started it
 * when ARouter calls inject. It looks up ARouter's SerializationService and uses it to turn the
 * JSON string extras back into a ProductDanSimple and a List<ProductDan>. The String and boolean
 * extras are read directly. The service is needed only for the two object fields, so without it
 * those fields keep whatever values they already held.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductDanSimple;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class RedanCustomCraftMultiDanPreview$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call, so it reflects whichever SerializationService ARouter
   * has registered at that moment.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RedanCustomCraftMultiDanPreview substitute = (RedanCustomCraftMultiDanPreview)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser gets the full
      // element type rather than a raw class.
      substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new com.alibaba.android.arouter.facade.model.TypeWrapper<ProductDanSimple>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    if (serializationService != null) {
      // List<ProductDan> is passed as a full generic Type, so the list elements are built as
      // ProductDan objects and not as generic maps.
      substitute.dansIn = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new com.alibaba.android.arouter.facade.model.TypeWrapper<List<ProductDan>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }

    // getExtras() can return null, so the null check comes first; if the extra is absent, the
    // field's current value is used as the default.
    substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateMethod);
    substitute.showStartToWork = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.showStartToWork);
    substitute.startText = substitute.getIntent().getExtras() == null ? substitute.startText : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.startText);
  }
}
