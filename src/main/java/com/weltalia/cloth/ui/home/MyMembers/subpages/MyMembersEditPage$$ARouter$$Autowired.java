/*
 * Copies the employee for a MyMembersEditPage out of its launching Intent. inject looks up
 * ARouter's SerializationService, reads a string extra, and parses it into an EmployeesBean. When
 * no SerializationService is registered, employee keeps whatever value it already had.
 */
package com.weltalia.cloth.ui.home.MyMembers.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class MyMembersEditPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, so this field only holds the most
    // recent lookup.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyMembersEditPage substitute = (MyMembersEditPage)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps EmployeesBean as a runtime Type, which
      // parseObject needs to build the right class.
      substitute.employee = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<EmployeesBean>(){}.getType());
      return;
    }
    StringFogRuntime.b(new byte[]{});
    StringFogRuntime.b(new byte[]{});
  }
}
