/*
 * Registers this flow screen under an ARouter path and configures the shared CreateFlowBasicManage
 * base. It supplies an empty URL list and an empty title list, does nothing after data
 * initialisation, and turns off automatic sending of the factory field value.
 */
package com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/washsubmitmanage/")
public class WashSubmitManage extends CreateFlowBasicManage {

    public WashSubmitManage() {
    }

    @Override
    public void onActionAfterInitData() {

    }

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
}
