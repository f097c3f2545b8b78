/*
 * Fills the two routed fields of a PeimaConfigMasterForFinishedProduct from the intent that
 * launched it. inputSize is read straight from the extras, and inputSizeList is parsed from a
 * string extra through the router's SerializationService. The target passed to inject must be that
 * activity, because it is cast without a check.
 */
package com.weltalia.cloth.ui.home.peima;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class PeimaConfigMasterForFinishedProduct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PeimaConfigMasterForFinishedProduct substitute = (PeimaConfigMasterForFinishedProduct)target;
    // When the intent has no extras, or the key is absent, inputSize keeps its current value,
    // because Bundle.getString with a default returns that default.
    substitute.inputSize = substitute.getIntent().getExtras() == null ? substitute.inputSize : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.inputSize);
    if (null != serializationService) {
      // The list is parsed only when a serialization service is registered; otherwise
      // inputSizeList is left as it was.
      substitute.inputSizeList = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<StringIdTag>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
