/*
 * Fills the @Autowired fields of FabricNoItemAlter from the Intent that started it, and ARouter
 * runs it through the ISyringe interface. inject looks up a SerializationService and uses it to
 * rebuild the FabricNoItem model from a JSON string extra. It then copies eight string extras into
 * the matching fields of the Activity. Each string field keeps the value it already had when the
 * Intent has no extras bundle or lacks that key.
 */
package com.weltalia.cloth.ui.picker.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.FabricNoItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FabricNoItemAlter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every call and stored in the field, so each injection uses
    // whatever service ARouter can provide at that moment.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FabricNoItemAlter substitute = (FabricNoItemAlter)target;
    // With no serialization service, basicDataModel is not assigned here and keeps whatever value
    // it had. FabricNoItemAlter.bindViews calls methods on it, so that page depends on this branch
    // running.
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the generic type FabricNoItem, so parseObject
      // can build the model from the JSON string extra.
      substitute.basicDataModel = (com.weltalia.cloth.entity.FabricNoItem)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FabricNoItem>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // getExtras is checked for null first. getString with a default then returns the current field
    // value when the key is absent, so a field is only overwritten when the caller passed that
    // extra.
    substitute.queryOptions = substitute.getIntent().getExtras() == null ? substitute.queryOptions : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.queryOptions);
    substitute.fabricFactoryParams = substitute.getIntent().getExtras() == null ? substitute.fabricFactoryParams : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fabricFactoryParams);
    substitute.paramNameForId = substitute.getIntent().getExtras() == null ? substitute.paramNameForId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.paramNameForId);
    substitute.paramNameForName = substitute.getIntent().getExtras() == null ? substitute.paramNameForName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.paramNameForName);
    substitute.paramNameForName1 = substitute.getIntent().getExtras() == null ? substitute.paramNameForName1 : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.paramNameForName1);
    substitute.addDesc = substitute.getIntent().getExtras() == null ? substitute.addDesc : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.addDesc);
    substitute.updateDesc = substitute.getIntent().getExtras() == null ? substitute.updateDesc : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateDesc);
    substitute.addMethod = substitute.getIntent().getExtras() == null ? substitute.addMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.addMethod);
    substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateMethod);
  }
}
