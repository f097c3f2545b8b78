/*
 * Fills a FCreateFlowBasicManage fragment's launch fields from its arguments Bundle: inject casts
 * the target and reads tabIndex, keyword and subKeyword, each falling back to the field's current
 * value when its key is absent.
 */
package com.weltalia.cloth.ui.home.baisc.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FCreateFlowBasicManage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FCreateFlowBasicManage substitute = (FCreateFlowBasicManage)target;
    // Using the field as the default keeps its initializer, 0 for tabIndex, when the argument is
    // missing.
    substitute.tabIndex = substitute.getArguments().getInt(StringFogRuntime.b(new byte[]{}), substitute.tabIndex);
    substitute.keyword = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.keyword);
    substitute.subKeyword = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.subKeyword);
  }
}
