/*
 * Copies launch extras from the target activity's Intent into its three Autowired fields. Each
 * read passes the field's current value as the default, so an absent extra leaves that field
 * unchanged.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ClientCreateTaskDetail$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClientCreateTaskDetail substitute = (ClientCreateTaskDetail)target;
    // getExtras() returns null when the Intent carries no extras, and in that case the check keeps
    // idString as it is.
    substitute.idString = substitute.getIntent().getExtras() == null ? substitute.idString : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.idString);
    // getBooleanExtra already returns the default when there are no extras, so this line has no
    // null check.
    substitute.showReceiveButton = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.showReceiveButton);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.url);
  }
}
