/*
 * Copies launch extras into the fields of a SalaryBackWashUpdatePage that are marked for
 * injection, through ARouter's injector contract. The inject method casts the target to that page,
 * reads three string extras and has the SerializationService parse one more extra into a
 * FlowWashRecord.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SalaryBackWashUpdatePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call; it may be null, and the record branch
    // below checks for that.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SalaryBackWashUpdatePage substitute = (SalaryBackWashUpdatePage)target;
    // When the intent has no extras bundle, the field keeps its current value. When the bundle
    // lacks the key, getString returns the current value as its default, so the field is unchanged
    // either way.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.callFabricId);
    if (null != serializationService) {
      // The record arrives as a string extra, not as a Parcelable. It is converted only when a
      // SerializationService is registered; otherwise the record field is left as it was.
      substitute.record = (FlowWashRecord) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FlowWashRecord>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    substitute.methodName = substitute.getIntent().getExtras() == null ? substitute.methodName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.methodName);
  }
}
