/*
 * Fills the routed fields of a WashBatchSendConfirmPage from the intent that launched it.
 * washItems is parsed from a JSON string extra, but only when the router's SerializationService
 * can be found. name is read from the extras and keeps its current value when there are no extras
 * or the key is absent.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class WashBatchSendConfirmPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WashBatchSendConfirmPage substitute = (WashBatchSendConfirmPage)target;
        if (serializationService != null) {
            // The anonymous TypeWrapper subclass keeps the full List<WashItem> type at runtime, so
            // the parser can build typed elements.
            substitute.washItems = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<WashItem>>(){}.getType());
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
        substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.name);
    }
}
