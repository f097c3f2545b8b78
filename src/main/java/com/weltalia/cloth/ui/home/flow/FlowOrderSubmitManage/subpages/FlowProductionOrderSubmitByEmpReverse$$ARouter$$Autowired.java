/*
 * Copies extras from the launching intent into a FlowProductionOrderSubmitByEmpReverse page when
 * ARouter injects it. The two strings come straight from the extras bundle. The craft bean and the
 * craft list arrive as strings, and the registered SerializationService parses them into their
 * generic types.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FlowProductionOrderSubmitByEmpReverse$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on each injection. Without one, craft and allCrafts keep whatever
    // values they already held.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowProductionOrderSubmitByEmpReverse substitute = (FlowProductionOrderSubmitByEmpReverse)target;
    // A missing bundle or a missing key leaves the field as it was, because the current value is
    // also passed as the default.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutNo);
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the full generic type, so the parser knows which
      // bean class to build.
      substitute.craft = (com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ManagePieceCompleteBean>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    if (serializationService != null) {
      // Here the captured type is List<CraftListBean>, so the parsed list holds typed elements
      // rather than plain maps.
      substitute.allCrafts = (java.util.List<com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean>)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<CraftListBean>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
