/*
 * Copies launch-intent values into a PeimaConfigMaster instance: two strings and a boolean are
 * read straight from the intent, and a size list and a budget-table object are rebuilt from JSON
 * string extras through ARouter's SerializationService. The plain fields keep their current value
 * when the source is absent. The two JSON fields are left untouched only when no serialization
 * service is registered.
 */
package com.weltalia.cloth.ui.home.peima;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.ClientCreateFlowInputItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class PeimaConfigMaster$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up again on every inject call, and the result decides which branch
        // the two JSON fields take below.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PeimaConfigMaster substitute = (PeimaConfigMaster)target;
        // getExtras() is checked first so that a launch with no extras bundle keeps the field's
        // existing value instead of failing. The same guard is repeated for clientName.
        substitute.clientGuid = substitute.getIntent().getExtras() == null ? substitute.clientGuid : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.clientGuid);
        substitute.clientName = substitute.getIntent().getExtras() == null ? substitute.clientName : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.clientName);
        substitute.inputSizeList = serializationService != null ? (List<StringIdTag>) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<StringIdTag>>(){}.getType()) : substitute.inputSizeList;
        if (null == serializationService) {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
        substitute.disableUseClientDefaultConfig = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.disableUseClientDefaultConfig);
        if (null != serializationService) {
            substitute.splitRecordsProvider = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ClientCreateFlowInputItem>(){}.getType()) ;
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
    }
}
