/*
 * Fills the three routed fields of FlowProductionOrderSubmitByCraft from the launching intent:
 * taskNo and cutNo as plain string extras, and craft by parsing a string extra into a
 * ManagePieceCompleteBean through the router's SerializationService.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowProductionOrderSubmitByCraft$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up on every inject call and may be null when none is registered,
        // in which case craft keeps its current value.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FlowProductionOrderSubmitByCraft substitute = (FlowProductionOrderSubmitByCraft)target;
        // When the intent has no extras, or the key is absent, the field keeps whatever value it
        // already had; the same holds for cutNo below.
        substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.taskNo);
        substitute.cutNo = substitute.getIntent().getExtras() == null ? substitute.cutNo : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.cutNo);
        
        if (null != serializationService) {
            substitute.craft = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<ManagePieceCompleteBean>(){}.getType());
        } else {
            StringFogRuntime.decode(new byte[]{});
            StringFogRuntime.decode(new byte[]{});
        }
    }
}
