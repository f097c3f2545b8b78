/*
 * A routed screen built on CreateFlowBasicManage that fills in its hooks. Only the third switch
 * entry is intercepted, and its handler does nothing. The toolbar's second right text opens
 * another route with an empty ProductDan, using request code 9. Automatic factory field sending is
 * turned off, and the title and URL lists are empty.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/clientplaceorder/")
public class clientPlaceOrder extends CreateFlowBasicManage {

    /**
     * Three flags, with only the last one true.
     */
    @Override
    public List<Boolean> allowInterceptSwitchEvent() {
        return Arrays.asList(false,false,true);
    }

    /**
     * Left empty, so an intercepted switch takes no action here.
     */
    @Override
    public void interceptSwitchDelegateImpl(int position) {

    }

    @Override
    public void onActionAfterInitData() {
        //设置toolBar
        titleBar.setRightText2Visible(true)
                .setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new, empty ProductDan is passed as an object extra. navigation with
                        // request code 9 starts the target for a result, which comes back to this
                        // activity under code 9.
                        ProductDan productDan = new ProductDan();
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withObject(StringFogRuntime.b(new byte[]{}), productDan)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .navigation(clientPlaceOrder.this, 9);
                    }
                })
        ;
    }

    @Override
    public boolean autoSendFactoryFieldValue(){
        return false;
    }

    /**
     * Arrays.asList with no arguments gives an empty, fixed-size list, and so does getUrlList
     * below.
     */
    @Override
    public List<String> provideTitleList() {
        return Arrays.asList(

        );
    }

    @Override
    public List<String> getUrlList() {
        return Arrays.asList(

        );
    }
}
