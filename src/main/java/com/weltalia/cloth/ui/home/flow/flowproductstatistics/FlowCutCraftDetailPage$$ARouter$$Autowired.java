/*
 * Copies route parameters from the launching Intent into a FlowCutCraftDetailPage. inject looks up
 * ARouter's SerializationService and casts the target to the page. It then reads taskNo, cutNo and
 * selectOption as String extras, and keeps each field's current value when the Intent has no
 * extras bundle.
 */
package com.weltalia.cloth.ui.home.flow.flowproductstatistics;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowCutCraftDetailPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowCutCraftDetailPage substitute = (FlowCutCraftDetailPage)target;
    // getString with a default returns the field's existing value when the key is missing, so the
    // page's field initializers survive partial extras.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutNo);
    substitute.selectOption = substitute.getIntent().getExtras() == null ? substitute.selectOption : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectOption);
  }
}
