/*
 * Copies values from the launching Intent into the @Autowired fields of CutInputUpdatePage when
 * ARouter injects the page. The three string fields read the extras bundle and keep their current
 * value when there is no bundle or no entry. The boolean reads the Intent directly. The record is
 * rebuilt from a JSON string extra through the SerializationService, which is looked up again on
 * each inject call.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CutInputUpdatePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CutInputUpdatePage substitute = (CutInputUpdatePage)target;
    // getString's default argument also keeps the current value when the bundle exists but lacks
    // this key, so a missing extra never clears a preset field.
    substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.callFabricId);
    substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutNo);
    substitute.doNotAllowToChangeState = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.doNotAllowToChangeState);

    // With no SerializationService registered, record keeps whatever value the page already had.
    if (null != serializationService) {
      substitute.record = (FlowCutRecord) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FlowCutRecord>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    substitute.methodName = substitute.getIntent().getExtras() == null ? substitute.methodName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.methodName);
  }
}
