/*
 * Fills the batch-cancel page's dansIn list from its launching Intent. The string extra "dansIn"
 * is parsed as JSON into a List of ManagePieceByRen through the router's SerializationService,
 * which is looked up again on every inject call.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ManagePieceByRenBatchCancel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ManagePieceByRenBatchCancel substitute = (ManagePieceByRenBatchCancel)target;
    // With no SerializationService registered, dansIn keeps whatever value it already had.
    if (null != serializationService) {
      substitute.dansIn = serializationService.parseObject(substitute.getIntent().getStringExtra("dansIn"), new TypeWrapper<List<ManagePieceByRen>>(){}.getType());
    }
  }
}
