/*
 * Registers the fabric stock report screen under its route and hooks it into the base flow screen,
 * asking for the factory field to be sent automatically.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricreport;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;

import java.util.Arrays;
import java.util.List;

/**
 * 功能：面料进销存报表
 */

@Route(path = "/home/sub/flowfabricreport/")
public class FlowFabricReport extends CreateFlowBasicManage {

    @Override
    public boolean autoSendFactoryFieldValue() {
        return true;
    }

    /**
     * Both lists are empty, so this class gives the base screen no titles or URLs, and it adds no
     * step after data loads.
     */
    @Override
    public List<String> provideTitleList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public List<String> getUrlList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public void onActionAfterInitData() {

    }
}
