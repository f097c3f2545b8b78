/*
 * Injector that ARouter's inject(this) uses for BSArouterFragment. It fills title and leftText
 * from the fragment's arguments Bundle, and when a key is absent it keeps the field's current
 * value as the default.
 */
package com.weltalia.cloth.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class BSArouterFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BSArouterFragment substitute = (BSArouterFragment)target;
        // getArguments() is used directly, so the fragment must have arguments before inject runs;
        // otherwise this throws NullPointerException.
        substitute.title = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.title);
        substitute.leftText = substitute.getArguments().getString(StringFogRuntime.b(new byte[]{}), substitute.leftText);
    }
}
