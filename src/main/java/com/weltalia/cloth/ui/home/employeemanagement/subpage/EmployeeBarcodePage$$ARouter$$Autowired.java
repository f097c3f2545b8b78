/*
 * Fills the @Autowired fields of an EmployeeBarcodePage from the intent that started it, through
 * ARouter's ISyringe hook. The three string fields are read from the extras bundle and keep their
 * current values when that bundle is null. The employee object is parsed from a JSON string extra
 * by ARouter's SerializationService, and only when that service can be found.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class EmployeeBarcodePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EmployeeBarcodePage substitute = (EmployeeBarcodePage)target;
    substitute.selectedFactoryName = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryName);
    substitute.selectedFactoryId = substitute.getIntent().getExtras() == null ? substitute.selectedFactoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.selectedFactoryId);
    // When no SerializationService is registered, employee keeps its field value. If that value is
    // null, EmployeeBarcodePage.initData replaces it with a new EmployeesBean built from the
    // logged-in user's department.
    if (null != serializationService) {
      substitute.employee = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<EmployeesBean>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    substitute.launchFlag = substitute.getIntent().getExtras() == null ? substitute.launchFlag : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.launchFlag);
  }
}
