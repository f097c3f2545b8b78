/*
 * Registers a routed screen that reuses the base flow-creation manage screen. It turns on
 * automatic sending of the factory field value and supplies empty title and URL lists with no
 * post-init action.
 */
package com.weltalia.cloth.ui.home.flow.sewoutmanage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/sewoutmanage/")
public class SewOutManage extends CreateFlowBasicManage {

    @Override
    public boolean autoSendFactoryFieldValue() {
        return true;
    }

    @Override
    public void onActionAfterInitData() {

    }

    @Override
    public List<String> provideTitleList() {
        return Arrays.asList();
    }

    @Override
    public List<String> getUrlList() {
        return Arrays.asList();
    }
}
