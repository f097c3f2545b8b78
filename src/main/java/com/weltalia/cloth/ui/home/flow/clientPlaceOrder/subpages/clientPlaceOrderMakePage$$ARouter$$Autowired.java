/*
 * Copies intent extras into the @Autowired fields of a clientPlaceOrderMakePage when ARouter
 * injects it. inject fetches the SerializationService on each call and parses the dan extra as
 * JSON into a FlowProductDan only if that service exists. It then reads three boolean extras, keys
 * for which all come from StringFogRuntime.b.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.FlowProductDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class clientPlaceOrderMakePage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looked up on every inject. When no SerializationService is registered, dan is not parsed
        // and keeps whatever value it already had.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        clientPlaceOrderMakePage substitute = (clientPlaceOrderMakePage)target;
        if (null != serializationService) {
            substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FlowProductDan>(){}.getType());
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
        // The field's current value is the default, so an absent extra leaves the field's
        // initializer value (false) in place.
        substitute.remake = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.remake);
        substitute.withpeima = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.withpeima);
        substitute.allowChangePeima = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.allowChangePeima);
    }
}
