/*
 * Fills the activity's autowired fields from the Intent that opened it. taskNo and cutNo are read
 * as string extras and keep their current values when there are no extras or the key is missing.
 * craft is sent as a serialized string and is parsed into a ManagePieceCompleteBean only when the
 * router provides a SerializationService; otherwise craft is left unchanged.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ProductionOrderSubmitByCraft$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductionOrderSubmitByCraft substitute = (ProductionOrderSubmitByCraft)target;
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutNo);
    if (null != serializationService) {
      // The anonymous TypeWrapper keeps the generic target type so the service can build the bean.
      substitute.craft = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ManagePieceCompleteBean>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
