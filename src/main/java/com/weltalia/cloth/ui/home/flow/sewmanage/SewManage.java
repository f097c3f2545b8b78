/*
 * Declares a routed screen that builds on CreateFlowBasicManage, returns true from
 * autoSendFactoryFieldValue and does nothing in onActionAfterInitData. It supplies its URL list
 * and title list through overrides that consult the approval flag of ConfigMaster.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;
import com.weltalia.cloth.util.ConfigMaster;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/sewmanage/")
public class SewManage extends CreateFlowBasicManage {

    @Override
    public boolean autoSendFactoryFieldValue() {
        return true;
    }

    @Override
    public void onActionAfterInitData() {

    }

    @Override
    public List<String> getUrlList() {
        // Both branches return an empty fixed-size list from Arrays.asList, so callers cannot add
        // to or remove from the result.
        if (ConfigMaster.getInstance().isApproved()) {
            return Arrays.asList(new String[]{});
        } else {
            return Arrays.asList(new String[]{});
        }
    }

    @Override
    public List<String> provideTitleList() {
        // As in getUrlList, each branch yields an empty fixed-size list.
        if (ConfigMaster.getInstance().isApproved()) {
            return Arrays.asList(new String[]{});
        } else {
            return Arrays.asList(new String[]{});
        }
    }

}
