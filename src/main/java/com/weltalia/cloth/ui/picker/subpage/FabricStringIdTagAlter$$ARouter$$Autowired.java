/*
 * Fills the public fields of a FabricStringIdTagAlter activity from its launching intent. The
 * record is read as a JSON string extra and turned into a StringIdTag through ARouter's
 * SerializationService. Each configuration string is then read from the intent extras one after
 * another.
 */
package com.weltalia.cloth.ui.picker.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * ARouter's ISyringe contract: inject receives the target object and writes the extras into its
 * fields.
 */
public class FabricStringIdTagAlter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serializer is looked up again on every inject call. When no SerializationService is
    // registered, basicDataModel is not touched and keeps whatever value the activity already
    // held.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FabricStringIdTagAlter substitute = (FabricStringIdTagAlter)target;
    if (null != serializationService) {
      // The TypeWrapper subclass keeps the generic type at runtime, so the parser builds a
      // StringIdTag instead of a generic map.
      substitute.basicDataModel = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<StringIdTag>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }

    // The field's current value is the default, so a missing key leaves it unchanged. A null
    // extras Bundle leaves every one of these seven fields unchanged.
    substitute.paramNameForId = substitute.getIntent().getExtras() == null ? substitute.paramNameForId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.paramNameForId);
    substitute.paramNameForName = substitute.getIntent().getExtras() == null ? substitute.paramNameForName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.paramNameForName);
    substitute.paramNameForName1 = substitute.getIntent().getExtras() == null ? substitute.paramNameForName1 : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.paramNameForName1);
    substitute.addDesc = substitute.getIntent().getExtras() == null ? substitute.addDesc : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.addDesc);
    substitute.updateDesc = substitute.getIntent().getExtras() == null ? substitute.updateDesc : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.updateDesc);
    substitute.addMethod = substitute.getIntent().getExtras() == null ? substitute.addMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.addMethod);
    substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.updateMethod);
  }
}
