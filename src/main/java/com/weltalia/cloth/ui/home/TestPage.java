/*
 * Registers a page at route /home/test that shows the pg_boss_control layout and only looks up its
 * title bar, leaving view binding, click handling and the page name empty.
 */
package com.weltalia.cloth.ui.home;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

@Route(path = "/home/test")
public class TestPage extends ArouterActivity {
    public CellTitleBar titleBar;


    @Override
    public int setRootView() {
        return R.layout.pg_boss_control;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle ext) {
        // titleBar stays null until initData runs, so getReturnFlagPosition returns null if it is
        // called earlier.
        titleBar = findViewById(R.id.ctb);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }
}
