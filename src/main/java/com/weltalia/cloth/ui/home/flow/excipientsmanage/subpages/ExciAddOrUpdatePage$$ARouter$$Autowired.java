/*
 * Fills the @Autowired fields of an ExciAddOrUpdatePage from the Intent that opened it. It
 * implements ARouter's ISyringe contract. The two object fields are parsed from JSON string extras
 * through the SerializationService that ARouter looks up. The two String fields are read straight
 * from the extras Bundle.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ExciAddOrUpdatePage$$ARouter$$Autowired implements ISyringe {
    /**
     * Set on every inject call and then reused for the orderBean step, so both object fields
     * depend on the same lookup.
     */
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        serializationService = service;
        ExciAddOrUpdatePage substitute = (ExciAddOrUpdatePage)target;
        if (service != null) {
            substitute.exci = (ExciItem) service.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ExciItem>(){}.getType());
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
        // If the Intent has no extras, the field keeps its current value; getString with a default
        // also keeps it when the key is absent.
        substitute.updateUrl = substitute.getIntent().getExtras() == null ? substitute.updateUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateUrl);
        substitute.deleteUrl = substitute.getIntent().getExtras() == null ? substitute.deleteUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.deleteUrl);
        // When no SerializationService is found, orderBean is left untouched, so it stays null
        // unless it was set elsewhere.
        if (serializationService != null) {
            substitute.orderBean = (FlowOrderBean) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FlowOrderBean>(){}.getType());
            return;
        }
        StringFogRuntime.b(new byte[]{});
        StringFogRuntime.b(new byte[]{});
    }
}
