/*
 * Registers a screen under an ARouter path that runs on the shared create-flow base screen. It
 * supplies an empty title list and an empty URL list, does nothing after data init, and turns off
 * automatic factory field sending.
 */
package com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/buysubmitmanage/")
public class BuySubmitManage extends CreateFlowBasicManage {

    @Override
    public List<String> provideTitleList() {
        return Arrays.asList();
    }

    @Override
    public List<String> getUrlList() {
        return Arrays.asList();
    }

    @Override
    public void onActionAfterInitData() {

    }

    @Override
    public boolean autoSendFactoryFieldValue() {
        return false;
    }
}
