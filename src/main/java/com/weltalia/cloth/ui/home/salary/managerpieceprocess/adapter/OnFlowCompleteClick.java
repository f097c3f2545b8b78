/*
 * Two callbacks, each receiving a flow number and a tag number as strings.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter;

public interface OnFlowCompleteClick {
    /**
     * 刷新主界面数据
     */
    void refreshUi(String FlowNo, String TagNo);

    void saveToRefreshUi(String FlowNo, String TagNo);
}
