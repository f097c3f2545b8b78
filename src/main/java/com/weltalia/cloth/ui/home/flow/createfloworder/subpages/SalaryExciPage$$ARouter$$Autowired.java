/*
 * Fills a SalaryExciPage's routed fields from the Intent that opened it. The exci item is rebuilt
 * from a JSON string extra through ARouter's SerializationService, and updateUrl, deleteUrl and
 * taskNo are read as plain string extras.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class SalaryExciPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up on each inject call; when none is registered, the parse is
        // skipped and exci keeps whatever value it already had.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SalaryExciPage substitute = (SalaryExciPage)target;
        if (serializationService != null) {
            substitute.exci = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ExciItem>(){}.getType()) ;
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
        // The current field value is passed as the default, so a null extras bundle or a missing
        // key leaves the field unchanged.
        substitute.updateUrl = substitute.getIntent().getExtras() == null ? substitute.updateUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateUrl);
        substitute.deleteUrl = substitute.getIntent().getExtras() == null ? substitute.deleteUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.deleteUrl);
        substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    }
}
