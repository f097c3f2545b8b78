/*
 * Copies the page's routing extras from the launching intent into its fields at injection time.
 * Each field keeps its current value when its key is missing. The two string reads also keep it
 * when the intent has no extras bundle.
 */
package com.weltalia.cloth.ui.home.flow.markermanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class MakerInputImplPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MakerInputImplPage substitute = (MakerInputImplPage)target;
    // The null check matters because getExtras returns null for an intent with no extras; the
    // field's existing value is the fallback.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    substitute.callFabricId = substitute.getIntent().getExtras() == null ? substitute.callFabricId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.callFabricId);
    // No guard is needed here, since getBooleanExtra returns the given default when there are no
    // extras.
    substitute.chageMode = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.chageMode);
  }
}
