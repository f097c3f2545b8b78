/*
 * Copies the routed fragment's routeParam out of its argument bundle when ARouter injection runs:
 * inject fetches the SerializationService, casts the target to clientReceiveOrderReceivedFragment,
 * then reads the string argument.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class clientReceiveOrderReceivedFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    clientReceiveOrderReceivedFragment substitute = (clientReceiveOrderReceivedFragment)target;
    // Bundle.getString with a default returns the field's current value when the key is absent, so
    // a missing argument leaves routeParam unchanged.
    substitute.routeParam = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.routeParam);
  }
}
