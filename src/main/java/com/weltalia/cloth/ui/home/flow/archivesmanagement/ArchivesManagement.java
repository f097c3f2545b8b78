/*
 * Declares a routed screen extending CreateFlowBasicManage that supplies empty URL and title lists
 * and turns off automatic sending of factory field values. After data initialisation it shows a
 * second right-hand title bar button. Tapping that button opens another routed screen for a new
 * Archives record.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/archivesmanagement/")
public class ArchivesManagement extends CreateFlowBasicManage {
    @Override
    public List<String> getUrlList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public List<String> provideTitleList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public boolean autoSendFactoryFieldValue() {
        return false;
    }

    @Override
    public void onActionAfterInitData() {
        // The button is set up only here, once initial data has loaded. Its text, like the route
        // keys below, comes from StringFogRuntime.b.
        titleBar.setRightText2Visible(true).setRightText2(StringFogRuntime.b(new byte[]{})).setRightText2Action(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The record is new and not yet saved. Its wash result status is set to 0 and its
                // name to a fixed label, and it is passed with a true flag.
                final Archives data = new Archives();
                data.washResultStatus = 0;
                data.washResultName = StringFogRuntime.b(new byte[]{});
                // Request code 9 makes ARouter start the target for a result, so the outcome
                // returns to this activity.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), data)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(ArchivesManagement.this, 9);
            }
        });
    }
}
