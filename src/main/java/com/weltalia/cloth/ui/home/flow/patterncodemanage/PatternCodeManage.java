/*
 * Screen registered under the route path /home/sub/patterncode/ that reuses CreateFlowBasicManage,
 * supplying empty URL and title lists, doing nothing after data init, and returning true from
 * autoSendFactoryFieldValue.
 */
package com.weltalia.cloth.ui.home.flow.patterncodemanage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;

import java.util.Arrays;
import java.util.List;

@Route(
        path = "/home/sub/patterncode/"
)
public class PatternCodeManage extends CreateFlowBasicManage {
    @Override
    public List<String> getUrlList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public List<String> provideTitleList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public void onActionAfterInitData() {

    }

    @Override
    public boolean autoSendFactoryFieldValue() {
        return true;
    }
}
