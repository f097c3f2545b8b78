/*
 * Copies route arguments into a PlaterCarHeadTodoFagment. inject casts the target and reads one
 * int and two strings from its fragment arguments into defaultIndex, clientNameArg and
 * clientIdArg.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class PlaterCarHeadTodoFagment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PlaterCarHeadTodoFagment substitute = (PlaterCarHeadTodoFagment)target;
        // Each read passes the field's current value as the default. A key missing from the
        // arguments therefore leaves the value set by the field initializer.
        substitute.defaultIndex = substitute.getArguments().getInt(StringFogRuntime.decode(new byte[]{}), substitute.defaultIndex);
        substitute.clientNameArg = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.clientNameArg);
        substitute.clientIdArg = substitute.getArguments().getString(StringFogRuntime.decode(new byte[]{}), substitute.clientIdArg);
    }
}
