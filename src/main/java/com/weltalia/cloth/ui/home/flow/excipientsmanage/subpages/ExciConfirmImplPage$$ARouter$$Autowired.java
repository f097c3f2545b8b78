/*
 * Fills the routed fields of an ExciConfirmImplPage from the Intent that started it. ARouter's
 * SerializationService is looked up on each inject call. When the service is present, the exci and
 * orderBean extras are read as JSON strings and parsed into ExciItem and FlowOrderBean; when it is
 * absent, those two fields keep their current values. updateUrl and deleteUrl are copied straight
 * from the Intent extras, and keep their current values when the Intent has no extras or the key
 * is missing.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ExciConfirmImplPage$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call, so a service registered after an earlier injection is
   * used by the next one.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExciConfirmImplPage substitute = (ExciConfirmImplPage)target;
    if (null != serializationService) {
      substitute.exci = (ExciItem) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<ExciItem>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }
    substitute.updateUrl = substitute.getIntent().getExtras() == null ? substitute.updateUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.updateUrl);
    substitute.deleteUrl = substitute.getIntent().getExtras() == null ? substitute.deleteUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.deleteUrl);
    if (null != serializationService) {
      substitute.orderBean = (FlowOrderBean) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<FlowOrderBean>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }
  }
}
