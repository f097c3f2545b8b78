/*
 * Copies launch-intent extras into the detail page's fields when ARouter injects that page, so the
 * fields are set before the page reads them. Each string field keeps its current value when the
 * intent has no extras bundle or the bundle lacks the decoded key.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class clientPlaceOrderDetail$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if ARouter hands over any other target type.
    clientPlaceOrderDetail substitute = (clientPlaceOrderDetail)target;
    substitute.idString = substitute.getIntent().getExtras() == null ? substitute.idString : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.idString);
    substitute.flowId = substitute.getIntent().getExtras() == null ? substitute.flowId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.flowId);
    // getBooleanExtra already falls back to the default when there are no extras, so this line
    // needs no null check on the bundle.
    substitute.showReceiveButton = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showReceiveButton);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.url);
  }
}
