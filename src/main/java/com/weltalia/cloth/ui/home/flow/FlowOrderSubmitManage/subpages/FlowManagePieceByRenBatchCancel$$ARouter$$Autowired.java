/*
 * Fills the activity's dansIn list from its launching intent: inject looks up ARouter's
 * SerializationService and, when one is registered, parses a JSON string extra into a
 * List<ManagePieceByRen>. Without the service nothing is assigned, and dansIn keeps whatever value
 * it already had.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FlowManagePieceByRenBatchCancel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and cached in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowManagePieceByRenBatchCancel substitute = (FlowManagePieceByRenBatchCancel)target;
    if (serializationService != null) {
      substitute.dansIn = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<List<ManagePieceByRen>>(){}.getType());
      return;
    }
    // serialization service unavailable
    StringFogRuntime.decode(new byte[]{});
    StringFogRuntime.decode(new byte[]{});
  }
}
