/*
 * Copies the launch extras of an IdTagPicker into its @Autowired fields when ARouter injects into
 * it. Each field is looked up under a key returned by StringFogRuntime.b. A field keeps the value
 * it already holds when the intent has no such extra, so its current value acts as the default.
 * The sizes list arrives as a JSON string, which the app's SerializationService turns into a
 * List<IdTag>.
 */
package com.weltalia.cloth.ui.picker;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.basic.IdTag;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class IdTagPicker$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and may be null, which decides below
    // whether sizes is filled.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IdTagPicker substitute = (IdTagPicker)target;
    // String extras are read through getExtras() only after a null check, so getString is never
    // called on a missing Bundle.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.title);
    substitute.hint = substitute.getIntent().getExtras() == null ? substitute.hint : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.hint);
    // getIntExtra and getBooleanExtra already return the given default when there are no extras,
    // so these lines need no null check.
    substitute.gridCol = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.gridCol);
    substitute.notneedAutoAesHandle = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.notneedAutoAesHandle);
    substitute.multiChoose = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.multiChoose);
    substitute.cacheRequestUrl = substitute.getIntent().getExtras() == null ? substitute.cacheRequestUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cacheRequestUrl);
    substitute.sId = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.sId);
    substitute.sIds = substitute.getIntent().getExtras() == null ? substitute.sIds : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.sIds);

    // Without a serialization service, sizes is left untouched; IdTagPicker.initData replaces a
    // null list with an empty one.
    if (null != serializationService) {
      substitute.sizes = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<IdTag>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
