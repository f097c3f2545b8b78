/*
 * Copies launch extras from the intent into the injected fields of SalaryWashInputUpdatePage.
 * inject reads one boolean, three strings and one serialized FlowWashRecord. The boolean and
 * string fields keep their current values when the extra, or the whole extras bundle, is absent.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SalaryWashInputUpdatePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on every inject call and may be null, which decides
    // whether record is parsed at all.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SalaryWashInputUpdatePage substitute = (SalaryWashInputUpdatePage)target;
    substitute.doNotAllowToChangeState = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.doNotAllowToChangeState);
    // Checking getExtras for null keeps taskNo's preset value instead of calling getString on a
    // missing bundle; the same pattern is used for callFabricId and methodName.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.taskNo);
    substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.callFabricId);
    if (null != serializationService) {
      // The record arrives as a string extra and is turned into a FlowWashRecord using the generic
      // type captured by the anonymous TypeWrapper.
      substitute.record = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<FlowWashRecord>() {}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }
    substitute.methodName = substitute.getIntent().getExtras() == null ? substitute.methodName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.methodName);
  }
}
