/*
 * Copies launch Intent extras into the @Autowired fields of the NewRedanCustomCraft passed in as
 * target. The two ProductDan fields arrive as serialized strings and are parsed through an ARouter
 * SerializationService, looked up on each call. The four plain fields are read straight from the
 * extras, and a missing value leaves the field's current value in place.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class NewRedanCustomCraft$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When no service resolves, this is null and the else branches assign nothing, so danIn and
    // dansIn keep their prior values.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewRedanCustomCraft substitute = (NewRedanCustomCraft)target;
    if (null != serializationService) {
      substitute.danIn = (com.weltalia.cloth.entity.ProductDan)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<com.weltalia.cloth.entity.ProductDan>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps List<ProductDan> as a full generic type at
      // runtime, so the parser can build typed elements rather than a bare list.
      substitute.dansIn = (java.util.List<com.weltalia.cloth.entity.ProductDan>)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<java.util.List<com.weltalia.cloth.entity.ProductDan>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // A null extras bundle and an absent key both fall back to the field's current value, so
    // defaults already set in the activity survive.
    substitute.listMethod = substitute.getIntent().getExtras() == null ? substitute.listMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.listMethod);
    substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateMethod);
    substitute.showStartToWork = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.showStartToWork);
    substitute.startText = substitute.getIntent().getExtras() == null ? substitute.startText : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.startText);
  }
}
