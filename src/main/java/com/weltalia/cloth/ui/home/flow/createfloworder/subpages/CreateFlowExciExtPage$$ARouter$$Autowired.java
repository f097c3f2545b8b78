/*
 * Fills the @Autowired fields of a CreateFlowExciExtPage activity from the Intent that started it;
 * ARouter's injection calls inject with that activity as the target. The int index and the four
 * strings are copied from extras, and each keeps the field's current value when its key or the
 * whole extras bundle is absent. The item list and the order bean arrive as JSON strings and are
 * parsed through ARouter's SerializationService. When no such service is registered, those two
 * fields are left unchanged.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class CreateFlowExciExtPage$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up again on each injection and reused for both JSON fields below.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CreateFlowExciExtPage substitute = (CreateFlowExciExtPage) target;
        // The field's own value is the default, so an absent extra keeps it; an int field not set
        // elsewhere stays 0.
        substitute.index = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.index);
        if (serializationService != null) {
            // TypeWrapper hands the parser the full generic type List<ExciItem>, not the raw List
            // class.
            substitute.exciList = (List<ExciItem>) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<ExciItem>>() {}.getType());
        } else {
            StringFogRuntime.b(new byte[]{});
            StringFogRuntime.b(new byte[]{});
        }
        // getExtras() can return null when the intent carries no extras, so it is checked before
        // each string read.
        substitute.updateUrl = substitute.getIntent().getExtras() == null ? substitute.updateUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.updateUrl);
        substitute.deleteUrl = substitute.getIntent().getExtras() == null ? substitute.deleteUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.deleteUrl);
        substitute.danInfo = substitute.getIntent().getExtras() == null ? substitute.danInfo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.danInfo);
        substitute.etExcipientBackTime = substitute.getIntent().getExtras() == null ? substitute.etExcipientBackTime : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.etExcipientBackTime);
        if (serializationService != null) {
            substitute.orderBean = (FlowOrderBean) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FlowOrderBean>() {}.getType());
            return;
        }
        StringFogRuntime.b(new byte[]{});
        StringFogRuntime.b(new byte[]{});
    }
}
