/*
 * Fills the Autowired fields of FlowRedanCustomCraftSingleDanPreview from the Intent that launched
 * it. inject takes the activity as its target and looks up ARouter's SerializationService. When
 * that service is found, it parses two JSON string extras into a FlowProductDanSimple and a
 * ProductBedDan, using TypeWrapper to carry the generic target type. The three plain extras are
 * read straight from the Intent, and each keeps the field's current value when its extra is
 * absent.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.customcraft;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.FlowProductDanSimple;
import com.weltalia.cloth.entity.ProductBedDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

@SuppressWarnings("ALL")
public class FlowRedanCustomCraftSingleDanPreview$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up again on every inject. When it is null, dan and danIn are not
        // assigned and keep whatever values they already had.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FlowRedanCustomCraftSingleDanPreview substitute = (FlowRedanCustomCraftSingleDanPreview)target;
        if (null != serializationService) {
            substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<FlowProductDanSimple>(){}.getType());
        } else {
            StringFogRuntime.decode(new byte[]{});
            StringFogRuntime.decode(new byte[]{});
        }

        if (null != serializationService) {
            substitute.danIn = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<ProductBedDan>(){}.getType());
        } else {
            StringFogRuntime.decode(new byte[]{});
            StringFogRuntime.decode(new byte[]{});
        }

        // getExtras() can return null, so it is checked before calling getString. The field's own
        // value is passed as the default, so a missing key leaves updateMethod unchanged.
        // startText below follows the same pattern.
        substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.updateMethod);
        // getBooleanExtra copes with missing extras itself and falls back to the current
        // showStartToWork, so it needs no null check.
        substitute.showStartToWork = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showStartToWork);
        substitute.startText = substitute.getIntent().getExtras() == null ? substitute.startText : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.startText);
    }
}
