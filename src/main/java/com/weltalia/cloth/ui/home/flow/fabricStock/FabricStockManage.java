/*
 * Registers a routed screen built on CreateFlowBasicManage that supplies empty title and URL
 * lists. After the base class initializes its data, it adds two title-bar actions that open other
 * routed screens. Both pass the selected factory name and id, using an empty string when unset.
 * The request codes 9 and 10 tell the two returning results apart.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/fabricstock/")
public class FabricStockManage extends CreateFlowBasicManage {
    @Override
    public boolean autoSendFactoryFieldValue(){
        return true;
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add entries to it.
     */
    @Override
    public List<String> provideTitleList(){
        return Arrays.asList(new String[]{});
    }

    @Override
    public List<String> getUrlList(){
        return Arrays.asList(new String[]{});
    }

    /**
     * titleBar, selectedFactoryName and selectedFactoryId come from the base class and are read
     * when each button is tapped, not when it is set up.
     */
    @Override
    public void onActionAfterInitData() {
        titleBar.setRightText2Visible(true).setRightText2(StringFogRuntime.b(new byte[]{})).setRightText2Action(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new record is built on every tap and passed as an object extra, which ARouter
                // serializes through its registered serialization service.
                FabricInputRecord orderInfoBuiltProcessObject = FabricInputRecord.maker();
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), orderInfoBuiltProcessObject)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(selectedFactoryName) ? selectedFactoryName : "")
                        .withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(selectedFactoryId) ? selectedFactoryId : "")
                        .navigation(FabricStockManage.this, 9);

            }
        });
        // This action sends no record object, only strings, and starts its screen with request
        // code 10.
        titleBar.setRightTextVisible(true).setRightText(StringFogRuntime.b(new byte[]{})).setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(selectedFactoryName) ? selectedFactoryName : "")
                        .withString(StringFogRuntime.b(new byte[]{}), !TextUtils.isEmpty(selectedFactoryId) ? selectedFactoryId : "")
                        .navigation(FabricStockManage.this, 10);
            }
        });

    }
}
