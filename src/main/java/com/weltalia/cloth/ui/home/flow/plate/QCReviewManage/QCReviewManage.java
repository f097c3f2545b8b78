/*
 * Routed QC review management screen built on CreateFlowBasicManage. It supplies its tab titles
 * and URL list to the base class, turns off automatic sending of the factory field value, and adds
 * no step after initData.
 */
package com.weltalia.cloth.ui.home.flow.plate.QCReviewManage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.home.baisc.CreateFlowBasicManage;

import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/qcreviewmanage/")
public class QCReviewManage extends CreateFlowBasicManage {
    @Override
    public List<String> provideTitleList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public List<String> getUrlList() {
        return Arrays.asList(new String[]{});
    }

    @Override
    public boolean autoSendFactoryFieldValue(){return false;}

    @Override
    public void onActionAfterInitData() {

    }
}
