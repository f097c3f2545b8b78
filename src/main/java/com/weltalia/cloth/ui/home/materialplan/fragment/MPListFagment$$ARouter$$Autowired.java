/*
 * Injects the fragment's listType from its arguments bundle. inject fetches the serialization
 * service, casts the target, then reads an int argument, using the field's current value as the
 * default when the key is absent.
 */
package com.weltalia.cloth.ui.home.materialplan.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class MPListFagment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MPListFagment substitute = (MPListFagment)target;
    substitute.listType = substitute.getArguments().getInt(StringFogRuntime.decode(new byte[]{}), substitute.listType);
  }
}
