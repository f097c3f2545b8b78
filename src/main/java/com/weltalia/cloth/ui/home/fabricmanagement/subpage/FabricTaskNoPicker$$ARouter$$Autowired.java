/*
 * Copies launch-intent extras into a FabricTaskNoPicker's fields when ARouter injects it. String
 * extras are read only when the extras bundle exists, otherwise the field keeps its current value.
 * The size list arrives as a JSON string and is parsed through ARouter's SerializationService. The
 * boolean flag is read straight from the intent.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FabricTaskNoPicker$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject; when none is registered, sizes is left as it was.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FabricTaskNoPicker substitute = (FabricTaskNoPicker)target;
    // A null extras bundle keeps the field's existing value, and so does a missing key through
    // getString's default argument.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.title);
    substitute.hint = substitute.getIntent().getExtras() == null ? substitute.hint : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.hint);
    substitute.styleNo = substitute.getIntent().getExtras() == null ? substitute.styleNo : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.styleNo);
    substitute.method = substitute.getIntent().getExtras() == null ? substitute.method : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.method);
    if (serializationService != null) {
      // The extra holds JSON, and the anonymous TypeWrapper subclass carries the generic
      // List<ProductDan> type so the parser builds ProductDan elements.
      substitute.sizes = (List<ProductDan>)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<List<ProductDan>>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }
    // getBooleanExtra already falls back to the given default when extras are absent, so no null
    // check is needed here.
    substitute.showSearchBar = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showSearchBar);
    substitute.hintSearchBar = substitute.getIntent().getExtras() == null ? substitute.hintSearchBar : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.hintSearchBar);
  }
}
