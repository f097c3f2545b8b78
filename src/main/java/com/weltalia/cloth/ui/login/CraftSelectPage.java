/*
 * Lets the user pick a department from a grid whose column count depends on screen size, with the
 * cells built by DepartAdapter from the departments list. The page closes itself when a CloseDept
 * event arrives through onEvent.
 */
package com.weltalia.cloth.ui.login;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.cloth.adapter.DepartAdapter;
import com.weltalia.cloth.entity.CloseDept;
import com.weltalia.cloth.entity.DepartEntity;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

public class CraftSelectPage extends BaseLoadingEnjectActivity{
    public RecyclerView craftGrid;


    @Override
    public void bindViews(Bundle savedInstanceState) {
        // titleBar is assigned only in initData, so this line needs initData to have run first.
        titleBar.ivBack.setVisibility(View.GONE);
    }

    /**
     * Passed to DepartAdapter as it stands when initData runs. It starts null and is not assigned
     * anywhere in this class.
     */
    public ArrayList<DepartEntity> departments = null;
    public CellTitleBar titleBar;

    @Override
    public void initData(Bundle savedInstanceState) {
        craftGrid = (RecyclerView) findViewById(R.id.gvCraft);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        // Small screens get 2 columns and all others get 3.
        craftGrid.setLayoutManager(new GridLayoutManager(this, DeviceUtil.isSmallScreen()?2:3));
        DepartAdapter adapter = new DepartAdapter(departments,this);
        craftGrid.setAdapter(adapter);
    }



    @Override
    public String getPageName() {
        return getString(R.string.departmentChoose);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_department_select;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isShowReturnFlag() {
        return false;
    }
    @Override
    public boolean isSendReturnFlag() {
        return true;
    }
    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // super.onEvent runs first, so the base class still sees every event. Only a CloseDept
        // event closes this page.
        if(event instanceof CloseDept){
            finish();
        }
    }
}
