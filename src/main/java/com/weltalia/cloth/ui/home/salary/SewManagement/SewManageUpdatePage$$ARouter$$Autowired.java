/*
 * Fills the routed page's injected fields from the launching Intent. inject asks ARouter for a
 * SerializationService and, when one exists, parses a JSON string extra into a ProductDan for dan.
 * It then reads two boolean extras into the page's flags.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SewManageUpdatePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SewManageUpdatePage substitute = (SewManageUpdatePage)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the generic ProductDan type at runtime for the
      // parser.
      substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ProductDan>(){}.getType());
    } else {
      // no serialization service: dan is left unset
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // Passing the field itself as the default means an absent extra leaves the value already set.
    substitute.autoCheckedStartToProcess = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.autoCheckedStartToProcess);
    substitute.showStartToProcess = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.showStartToProcess);
  }
}
