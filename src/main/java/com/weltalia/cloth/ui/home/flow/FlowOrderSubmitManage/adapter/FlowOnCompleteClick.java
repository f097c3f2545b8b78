package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter;

/**
 * Callback the owner implements to refresh its user interface.
 */
public interface FlowOnCompleteClick {
    public void refreshUi();
}
