/*
 * Copies values carried by the launching Intent into the fields of FlowSewFactoryGroupsPicker, as
 * the ISyringe implementation that ARouter's autowiring uses for that screen. The dan list arrives
 * as JSON and is parsed through ARouter's SerializationService. Every other field reads its own
 * extra and keeps its current value as the fallback when the extra is absent.
 */
package com.weltalia.cloth.ui.picker;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FlowSewFactoryGroupsPicker$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on each inject call. It stays null when ARouter has no SerializationService
   * registered, and then danList is left as it was.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target that is not the picker.
    FlowSewFactoryGroupsPicker substitute = (FlowSewFactoryGroupsPicker)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic List<ProductDan> type at runtime, so
      // the JSON parses into ProductDan elements. A missing extra passes null into parseObject.
      substitute.danList = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<ProductDan>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // String fields go through getExtras() with a null guard, so the current field value is kept
    // when the Intent has no extras bundle or lacks this key.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.title);
    // Primitive fields pass the current field value as the getter default, so an absent extra
    // leaves the field unchanged, e.g. gridCol stays at its Java default of 0.
    substitute.gridCol = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.gridCol);
    substitute.queryWithParamName = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.queryWithParamName);
    substitute.queryWithParamId = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.queryWithParamId);
    substitute.enableGroupPart = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.enableGroupPart);
    substitute.autoSelectWorkShop = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.autoSelectWorkShop);
    substitute.workShopNameSelected = substitute.getIntent().getExtras() == null ? substitute.workShopNameSelected : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.workShopNameSelected);
    substitute.disableFactoryPart = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.disableFactoryPart);
    substitute.sewSpecType = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.sewSpecType);
    substitute.notUseCacheRequest = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.notUseCacheRequest);
    substitute.multiChoose = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.multiChoose);
    substitute.sIds = substitute.getIntent().getExtras() == null ? substitute.sIds : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.sIds);
    substitute.sGroupsIds = substitute.getIntent().getExtras() == null ? substitute.sGroupsIds : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.sGroupsIds);
    substitute.enableCRUD = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.enableCRUD);
  }
}
