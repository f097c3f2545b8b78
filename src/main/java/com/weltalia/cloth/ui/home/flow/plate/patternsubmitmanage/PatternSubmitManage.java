/*
 * Route-registered pattern submission screen built on the create-flow base. It supplies empty URL
 * and title lists, turns off automatic sending of the factory field value, and does nothing after
 * data initialization.
 */
package com.weltalia.cloth.ui.home.flow.plate.patternsubmitmanage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/patternsubmitmanage/")
public class PatternSubmitManage extends CreateFlowBasicManage {
    @Override
    public void onActionAfterInitData() {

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
    public List<String> provideTitleList() {
        return Arrays.asList();
    }
}
