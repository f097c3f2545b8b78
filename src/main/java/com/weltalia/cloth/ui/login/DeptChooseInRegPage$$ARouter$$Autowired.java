/*
 * Fills the empDepts field of a DeptChooseInRegPage from its launching Intent. inject asks ARouter
 * for a SerializationService, reads the string extra under the key from StringFogRuntime.b and
 * parses it as a List of EmpDept. When no service is registered, empDepts keeps whatever value it
 * already had.
 */
package com.weltalia.cloth.ui.login;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.empdept.EmpDept;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class DeptChooseInRegPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeptChooseInRegPage substitute = (DeptChooseInRegPage)target;
    if (null != serializationService){
      // The anonymous TypeWrapper subclass passes the full List<EmpDept> generic type to
      // parseObject.
      substitute.empDepts = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<EmpDept>>(){}.getType());
    } else{
        StringFogRuntime.b(new byte[]{});
        StringFogRuntime.b(new byte[]{});
    }
  }
}
