/*
 * Hosts four tab fragments in one container and switches between them with a segment control,
 * keeping each fragment alive by hiding and showing it instead of replacing it. initData builds
 * the fragments through ARouter, restores the selected tab from saved state and shows it.
 * showFragment tracks the visible fragment, which also receives forwarded activity results. The
 * selected index is written under "defaultIndex" on save and read back on recreation, and
 * actionOnDestroy removes every fragment.
 */
package com.weltalia.cloth.ui.home.SewManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;

@Route(path = "/home/sub/sewmanagement/")
public class SewManagement extends ArouterActivity {


    public CellTitleBar titleBar;
    public SegmentControl segmentControl;

    /**
     * Position in this list is the tab index, in the same order as the segment labels; it is
     * filled in initData and emptied in actionOnDestroy.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public FrameLayout fragmentContainer;
    /**
     * Survives recreation through the "defaultIndex" key written in both onSaveInstanceState
     * overloads and read in initData.
     */
    public int selectedIndex = 0;
    /**
     * The fragment last passed to showFragment; it is hidden on the next switch and is the only
     * fragment that receives forwarded activity results.
     */
    public Fragment currentFragment;


    @Override
    public void actionOnDestroy() {
        // All tab fragments are removed in a single transaction. commitAllowingStateLoss is used
        // because state may already have been saved by the time the activity is destroyed, and a
        // plain commit would throw then.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        fragments.clear();
        super.actionOnDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // After recreation the FragmentManager restores earlier fragments, while new instances are
        // built below. The ones found in the container are hidden so they do not overlap them.
        if (savedInstanceState != null) {
            // 隐藏重建时恢复的 Fragment
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.getId() == R.id.fragment_container) {
                    fragmentTransaction.hide(fragment);
                }
            }
            fragmentTransaction.commit();
            // getInt returns 0 when the key is absent, so a bundle without it falls back to the
            // first tab.
            selectedIndex = savedInstanceState.getInt("defaultIndex");
        } else {
            selectedIndex = 0;
        }


        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        segmentControl = (SegmentControl) findViewById(R.id.segment);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        segmentControl.setText("待工序", "待生产", "生产中", "车间完成");


        // navigation() returns Object, hence the casts. The first route gets no extra, while the
        // third and fourth tabs share one route and differ only by their defaultIndex extra (1 and
        // 2).
        fragments.add((Fragment) ARouter.getInstance().build("/home/sub/sewmanagement/tomakeprocess").navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/home/sub/sewmanagement/tostart").withInt("defaultIndex", 0).navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/home/sub/sewmanagement/start").withInt("defaultIndex", 1).navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/home/sub/sewmanagement/start").withInt("defaultIndex", 2).navigation());

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The index is updated before showing, so a later save records the tab the user
                // actually chose.
                selectedIndex = index;
                showFragment(fragments.get(selectedIndex));
            }
        });

        // The control's highlight is set to the restored index, and the matching fragment is then
        // shown explicitly. The index must be 0 to 3, or fragments.get throws.
        segmentControl.setSelectedIndex(selectedIndex);
        showFragment(fragments.get(selectedIndex));
    }

    /**
     * Hides the current tab and then adds or shows the new one. Reselecting the current tab hides
     * and shows it in the same transaction, so it stays visible. commit() is asynchronous, so
     * onRefresh(null) runs before the transaction has executed.
     */
    public final void showFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // 1. 隐藏当前的 Fragment
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }

        // 2. 将新的 Fragment 添加到容器中或者显示它
        if (!fragment.isAdded()) {
            // The container id must match the id checked in initData, or fragments restored after
            // recreation would not be found and hidden.
            fragmentTransaction.add(R.id.fragment_container, fragment);
        } else {
            fragmentTransaction.show(fragment);
        }

        // 3. 提交事务
        fragmentTransaction.commit();

        // 4. 更新 currentFragment 引用
        currentFragment = fragment;

        // 5. 处理可能的回调
        if (fragment instanceof UIRefresh) {
            ((UIRefresh) fragment).onRefresh(null);
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is returned to the base class through this override.
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Only the visible tab sees the result, so a hidden tab that started a request will
            // not get its answer here.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Writes the same key as the single-argument overload, so the index is saved whichever
        // overload the framework calls.
        outState.putInt("defaultIndex", selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("defaultIndex", selectedIndex);
        super.onSaveInstanceState(outState);
    }



}
