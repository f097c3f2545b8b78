/*
 * Copies launch extras from FabricNoPicker's Intent into its public fields, and ARouter calls
 * inject with the activity as the target. Every field falls back to its current value when its key
 * is absent. String fields also keep their value when the Intent carries no extras Bundle at all.
 * The sizes list arrives as a JSON string and is parsed through the router's SerializationService.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FabricNoPicker$$ARouter$$Autowired implements ISyringe {
  /**
   * Fetched again on every inject call and may be null, which the branch around the sizes parse
   * handles.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FabricNoPicker substitute = (FabricNoPicker)target;
    // Strings are read through the extras Bundle, which is null-checked first; getString with a
    // default then keeps the field's value when the key is absent.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.title);
    // Primitive fields use the Intent getters with the current field as default, so a missing key
    // leaves gridCol at its prior value, 0 unless preset.
    substitute.gridCol = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.gridCol);
    substitute.hint = substitute.getIntent().getExtras() == null ? substitute.hint : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.hint);
    substitute.notneedAutoAesHandle = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.notneedAutoAesHandle);
    substitute.cacheRequestUrl = substitute.getIntent().getExtras() == null ? substitute.cacheRequestUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cacheRequestUrl);
    substitute.sIds = substitute.getIntent().getExtras() == null ? substitute.sIds : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.sIds);
    if (null != serializationService) {
      // The TypeWrapper subclass carries the full List<StringIdTag> type so the elements parse as
      // StringIdTag; without a service, sizes is not assigned here.
      substitute.sizes = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<StringIdTag>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    substitute.addMethod = substitute.getIntent().getExtras() == null ? substitute.addMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.addMethod);
    substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateMethod);
    substitute.deleteMethod = substitute.getIntent().getExtras() == null ? substitute.deleteMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.deleteMethod);
    substitute.paramNameForId = substitute.getIntent().getExtras() == null ? substitute.paramNameForId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.paramNameForId);
    substitute.paramNameForName = substitute.getIntent().getExtras() == null ? substitute.paramNameForName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.paramNameForName);
    substitute.paramNameForName1 = substitute.getIntent().getExtras() == null ? substitute.paramNameForName1 : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.paramNameForName1);
    substitute.enableCRUD = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.enableCRUD);
    substitute.showSearchBar = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.showSearchBar);
    substitute.hintSearchBar = substitute.getIntent().getExtras() == null ? substitute.hintSearchBar : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.hintSearchBar);
  }
}
