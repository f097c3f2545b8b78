/*
 * Copies the "id" string extra from the launching intent into ExciInputConfirmPage.id when ARouter
 * injects the page.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExciInputConfirmPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExciInputConfirmPage substitute = (ExciInputConfirmPage)target;
    // When the intent has no extras, or they hold no "id" key, the field keeps whatever value it
    // already had.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("id", substitute.id);
  }
}
