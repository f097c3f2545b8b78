/*
 * Single callback that the caller triggers for a main-screen refresh.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter;

public interface OnCompleteClick {
    /**
     * 刷新主界面数据
     */
    void refreshUi();
}
