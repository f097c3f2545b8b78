package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter;

import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;

/**
 * Callback that receives one chosen ManagePieceCompleteBean.
 */
public interface FlowOnMultiSelectClick {
    public void onSelected(ManagePieceCompleteBean item);
}
