/*
 * Fills the dansIn list of a ManagePieceByRenBatchCancel activity from a JSON string extra on its
 * intent whenever inject is called on it. The serialization service is looked up through ARouter
 * on each call and kept in a field. If the lookup returns null, the list is left unset.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class ManagePieceByRenBatchCancel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ManagePieceByRenBatchCancel substitute = (ManagePieceByRenBatchCancel)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass carries the generic List<ManagePieceByRen> type to the
      // parser.
      substitute.dansIn = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<ManagePieceByRen>>(){}.getType());
      return;
    }
    StringFogRuntime.b(new byte[]{});
    StringFogRuntime.b(new byte[]{});
  }
}
