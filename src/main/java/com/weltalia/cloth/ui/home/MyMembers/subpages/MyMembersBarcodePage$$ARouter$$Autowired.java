/*
 * Copies launch data into a MyMembersBarcodePage when ARouter injects its @Autowired fields. The
 * employee field is parsed from a JSON string extra through ARouter's SerializationService into an
 * EmployeesBean. pageExtra is read as a plain string from the intent's extras.
 */
package com.weltalia.cloth.ui.home.MyMembers.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class MyMembersBarcodePage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MyMembersBarcodePage substitute = (MyMembersBarcodePage)target;
        if (null != serializationService) {
            // The anonymous TypeWrapper captures the generic EmployeesBean type for the parser.
            // When no serialization service is registered, employee keeps whatever value it
            // already had.
            substitute.employee = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<EmployeesBean>() {}.getType());
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }

        // pageExtra changes only when an extras bundle exists, and getString falls back to the
        // current value when the key is missing.
        substitute.pageExtra = substitute.getIntent().getExtras() == null ? substitute.pageExtra : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.pageExtra);
    }
}
