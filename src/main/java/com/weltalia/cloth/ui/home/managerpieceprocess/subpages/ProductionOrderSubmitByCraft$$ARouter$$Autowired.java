/*
 * Fills a ProductionOrderSubmitByCraft activity from its route extras. taskNo and cutNo come from
 * the intent's extras bundle. craft is parsed from a JSON string extra into a
 * ManagePieceCompleteBean.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProductionOrderSubmitByCraft$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductionOrderSubmitByCraft substitute = (ProductionOrderSubmitByCraft)target;
    // If there is no extras bundle or no matching key, the field keeps its current value.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString("taskNo", substitute.taskNo);
    substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString("cutNo", substitute.cutNo);
    // If no SerializationService is registered, craft is left untouched.
    if (null != serializationService) {
      substitute.craft = serializationService.parseObject(substitute.getIntent().getStringExtra("craft"), new TypeWrapper<ManagePieceCompleteBean>(){}.getType());
    }
  }
}
