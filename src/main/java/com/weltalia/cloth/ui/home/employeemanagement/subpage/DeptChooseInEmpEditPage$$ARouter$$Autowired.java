/*
 * Fills the two @Autowired fields of DeptChooseInEmpEditPage from the launching Intent when inject
 * is called on that activity. The val extra is read as a JSON string and parsed into an
 * EmpDeptData through ARouter's SerializationService, so val stays untouched when no such service
 * is registered.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.empdept.EmpDeptData;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class DeptChooseInEmpEditPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeptChooseInEmpEditPage substitute = (DeptChooseInEmpEditPage)target;
    if (null != serializationService) {
      substitute.val = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<EmpDeptData>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // The field's current value is the default, so a missing extra keeps whatever mIsMainDept
    // already held.
    substitute.mIsMainDept = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.mIsMainDept);
  }
}
