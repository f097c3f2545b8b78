/*
 * Fills SimpleBlankPlaceHolderFragment from its ARouter arguments: inject casts the target and
 * reads one int argument into placeholderType.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SimpleBlankPlaceHolderFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SimpleBlankPlaceHolderFragment substitute = (SimpleBlankPlaceHolderFragment)target;
    // The field's current value is the default, so placeholderType is unchanged when the bundle
    // lacks the key.
    substitute.placeholderType = substitute.getArguments().getInt(StringFogRuntime.decrypt(new byte[]{}), substitute.placeholderType);
  }
}
