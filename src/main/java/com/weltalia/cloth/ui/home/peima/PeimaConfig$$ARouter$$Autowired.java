/*
 * Copies values from the Intent that launched a PeimaConfig into its public @Autowired fields when
 * inject runs. Each of the three string fields is read from the extras bundle and keeps its
 * current value when there are no extras or the key is missing. The size list is parsed from a
 * string extra by the SerializationService that ARouter provides; when no such service is
 * registered, inputSizeList is left as it was.
 */
package com.weltalia.cloth.ui.home.peima;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class PeimaConfig$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and stored in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PeimaConfig substitute = (PeimaConfig)target;
    // getString with the field's current value as the default means a missing key never overwrites
    // it with null.
    substitute.hint = substitute.getIntent().getExtras() == null ? substitute.hint : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.hint);
    substitute.allSize = substitute.getIntent().getExtras() == null ? substitute.allSize : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.allSize);
    substitute.inputSize = substitute.getIntent().getExtras() == null ? substitute.inputSize : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.inputSize);

    if (null != serializationService) {
      // The TypeWrapper subclass keeps the generic List<StringIdTag> type, so the parser can build
      // typed elements rather than raw objects.
      substitute.inputSizeList = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<List<StringIdTag>>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }

  }
}
