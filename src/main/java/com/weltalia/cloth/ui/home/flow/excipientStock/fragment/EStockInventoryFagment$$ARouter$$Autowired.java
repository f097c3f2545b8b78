/*
 * Copies three route arguments from the fragment's argument Bundle into its @Autowired fields when
 * ARouter injects it. Each read passes the field's current value as the default, so a missing key
 * keeps the initializer value: 0 for defaultIndex and an empty string for the two factory fields.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class EStockInventoryFagment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        EStockInventoryFagment eStockInventoryFagment = (EStockInventoryFagment) obj;
        // getArguments() must not be null here, so a fragment created without an argument Bundle
        // would throw a NullPointerException on this first read.
        eStockInventoryFagment.defaultIndex = eStockInventoryFagment.getArguments().getInt(StringFogRuntime.b(new byte[]{}), eStockInventoryFagment.defaultIndex);
        eStockInventoryFagment.factoryName = eStockInventoryFagment.getArguments().getString(StringFogRuntime.b(new byte[]{}), eStockInventoryFagment.factoryName);
        eStockInventoryFagment.factoryId = eStockInventoryFagment.getArguments().getString(StringFogRuntime.b(new byte[]{}), eStockInventoryFagment.factoryId);
    }
}
