/*
 * Copies the launch extras of a PeimaSizePreview into its @Autowired fields when ARouter injects
 * into it. Each lookup uses a key from StringFogRuntime.b, and a field keeps its current value
 * when the extra is missing. sizes arrives as JSON and is parsed into a List<StringIdTag> by the
 * SerializationService.
 */
package com.weltalia.cloth.ui.picker;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class PeimaSizePreview$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched on every inject and may be null, which decides below whether sizes is
    // set.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PeimaSizePreview substitute = (PeimaSizePreview)target;
    // String extras are read through the Bundle only after a null check, so getString is never
    // called when getExtras() returns null.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.title);
    substitute.gridCol = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.gridCol);
    // When this extra is absent, autoSetAllowOperate keeps its current value (false by default),
    // and preselected tags are not locked.
    substitute.autoSetAllowOperate = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.autoSetAllowOperate);
    substitute.hint = substitute.getIntent().getExtras() == null ? substitute.hint : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.hint);
    substitute.sIds = substitute.getIntent().getExtras() == null ? substitute.sIds : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.sIds);

    // Without a serialization service, sizes keeps its previous value; PeimaSizePreview.initData
    // turns a null list into an empty one.
    if (null != serializationService) {
      substitute.sizes = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<StringIdTag>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
