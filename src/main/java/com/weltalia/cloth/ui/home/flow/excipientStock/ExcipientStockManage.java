/*
 * Routed screen for excipient stock that reuses the CreateFlowBasicManage base, supplying empty
 * title and URL lists. After the base finishes loading data, it adds a second right-hand title-bar
 * action. That action creates a new ExcipientRecord and opens another routed page, passing the
 * record and the currently selected factory name and id, with request code 9.
 */
package com.weltalia.cloth.ui.home.flow.excipientStock;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.estock.ExcipientRecord;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/excipientstock/")
public class ExcipientStockManage extends CreateFlowBasicManage {

    @Override
    public List<String> provideTitleList() {
        // No titles are supplied to the base.
        return Arrays.asList();
    }


    @Override
    public List<String> getUrlList() {
        return Arrays.asList();
    }

    @Override
    public void onActionAfterInitData() {
        // Runs after data init, so titleBar and the selected factory fields are read at click
        // time, not at setup.
        titleBar.setRightText2Visible(true).setRightText2(StringFogRuntime.b(new byte[]{})).setRightText2Action(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new record is made on each click, so repeated taps never share one.
                final ExcipientRecord record = ExcipientRecord.maker();
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), record)
                        .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                        .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(ExcipientStockManage.this, 9);
            }
        });
    }

    /**
     * Opts in to the base class's automatic sending of the factory field.
     */
    @Override
    public boolean autoSendFactoryFieldValue() {
        return true;
    }

}
