/*
 * A routed page for finished-product out-stock flows built on CreateFlowBasicManage: it turns off
 * automatic factory field values, does nothing after data loads and supplies empty title and URL
 * lists.
 */
package com.weltalia.cloth.ui.home.flow.flowProdOutStock;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/flowprodoutstock/")
public class FlowProdOutStockPage extends CreateFlowBasicManage {

    @Override
    public boolean autoSendFactoryFieldValue() {
        return false;
    }

    @Override
    public void onActionAfterInitData() {

    }

    @Override
    public List<String> provideTitleList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public List<String> getUrlList() {
        return Arrays.asList(new String[]{});
    }
}
