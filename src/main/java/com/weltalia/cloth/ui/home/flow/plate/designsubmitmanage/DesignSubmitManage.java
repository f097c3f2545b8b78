/*
 * Registers an ARouter-routed screen on top of CreateFlowBasicManage that returns an empty title
 * list, an empty URL list and false for autoSendFactoryFieldValue, then adds a second right-hand
 * title-bar action after data init.
 */
package com.weltalia.cloth.ui.home.flow.plate.designsubmitmanage;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/designsubmitmanage/")
public class DesignSubmitManage extends CreateFlowBasicManage {

    @Override
    public List<String> provideTitleList() {
        return Arrays.asList();
    }

    @Override
    public boolean autoSendFactoryFieldValue() {
        return false;
    }

    @Override
    public List<String> getUrlList() {
        return Arrays.asList();
    }

    @Override
    public void onActionAfterInitData() {
        // The second right text is made visible before its label and click action are set; the
        // label, route path and extra key and value all come from StringFogRuntime.b.
        titleBar.setRightText2Visible(true).setRightText2(StringFogRuntime.b(new byte[]{})).setRightText2Action(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing this activity with request code 9 starts the target for a result, so its
                // reply comes back to this screen's onActivityResult.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(DesignSubmitManage.this, 9);
            }
        });
    }
}
