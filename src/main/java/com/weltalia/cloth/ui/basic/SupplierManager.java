/*
 * Supplier version of the storehouse page, routed at /base/supplier. It reuses the whole list and
 * add flow and changes only the category, sending cid 22 instead of 13.
 */
package com.weltalia.cloth.ui.basic;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.basic.BasicDataModel;
import com.pellavex.vae.stringfog.StringFogRuntime;

@Route(path = "/base/supplier")
public class SupplierManager extends StoreHouseManager {


    @Override
    public int getCid() {
        return 22;
    }

    /**
     * Uses the same extras and request code 11 as the parent, so the inherited onActivityResult
     * still reloads the list after a successful add.
     */
    @Override
    public void openAddPage(BasicDataModel model){
        ARouter.getInstance().build(StringFogRuntime.decrypt(new byte[]{}))
                .
                withInt(StringFogRuntime.decrypt(new byte[]{}), getCid())
                .
                withStringArrayList(StringFogRuntime.decrypt(new byte[]{}), AddWindowElementGenerator.getElementList(getCid()))
                .
                withObject(StringFogRuntime.decrypt(new byte[]{}), model)
                .navigation(this, 11);
    }
}
