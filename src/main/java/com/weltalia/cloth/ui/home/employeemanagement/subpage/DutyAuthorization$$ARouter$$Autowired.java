/*
 * Fills a DutyAuthorization activity's autowired fields from the Intent that launched it, when
 * ARouter autowiring runs for that activity. The employee is rebuilt from a serialized string
 * extra, and the two duty strings are read from the Intent's extras.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class DutyAuthorization$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call; it is null when no SerializationService is registered
   * with ARouter.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DutyAuthorization substitute = (DutyAuthorization)target;
    if (null != serializationService) {
      // The TypeWrapper subclass carries the EmployeesBean type to the parser. Without a
      // serialization service, employee keeps its previous value.
      substitute.employee = (EmployeesBean) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<EmployeesBean>() {}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // The field's current value is the default, so it is kept when the Intent has no extras or the
    // key is absent.
    substitute.dutyId = substitute.getIntent().getExtras() == null ? substitute.dutyId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.dutyId);
    substitute.dutyTitle = substitute.getIntent().getExtras() == null ? substitute.dutyTitle : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.dutyTitle);
  }
}
