/*
 * Fills the routed fields of a CreateFlowFinishTimePage from the Intent that started it, when
 * inject is called with that page. finishTime arrives as a JSON string and becomes a
 * FlowFinishTime through the SerializationService looked up from ARouter. The two strings and the
 * boolean are read straight from the extras, and each keeps the field's current value when its
 * extra is absent.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CreateFlowFinishTimePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call and kept in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateFlowFinishTimePage substitute = (CreateFlowFinishTimePage)target;
    if (serializationService != null) {
      substitute.finishTime = (FlowFinishTime)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FlowFinishTime>(){}.getType());
    } else {
      // Without a serialization service the field stays unset
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // getExtras() is null when the Intent carries no extras, so the Bundle is checked first;
    // getBooleanExtra on the Intent already falls back to the default by itself.
    substitute.mainInfo = substitute.getIntent().getExtras() == null ? substitute.mainInfo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.mainInfo);
    substitute.backWithDataOrSaveFirst = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.backWithDataOrSaveFirst);
    substitute.idString = substitute.getIntent().getExtras() == null ? substitute.idString : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.idString);
  }
}
