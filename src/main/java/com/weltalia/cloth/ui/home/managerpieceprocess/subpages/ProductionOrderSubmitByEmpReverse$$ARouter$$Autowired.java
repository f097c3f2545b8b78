/*
 * Fills this activity's route fields from the launching intent. taskNo and cutNo come from the
 * extras bundle and keep their current values when the bundle or key is missing. craft and
 * allCrafts are parsed from JSON string extras by the router's SerializationService, and are set
 * only when that service is found.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ProductionOrderSubmitByEmpReverse$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call rather than cached across calls.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductionOrderSubmitByEmpReverse substitute = (ProductionOrderSubmitByEmpReverse)target;
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString("taskNo", substitute.taskNo);
    substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString("cutNo", substitute.cutNo);
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full generic type, so parseObject can
      // rebuild ManagePieceCompleteBean and List<CraftListBean>.
      substitute.craft = serializationService.parseObject(substitute.getIntent().getStringExtra("craft"), new TypeWrapper<ManagePieceCompleteBean>(){}.getType());
    }
    if (null != serializationService) {
      substitute.allCrafts = serializationService.parseObject(substitute.getIntent().getStringExtra("allCrafts"), new TypeWrapper<List<CraftListBean>>(){}.getType());
    }
  }
}
