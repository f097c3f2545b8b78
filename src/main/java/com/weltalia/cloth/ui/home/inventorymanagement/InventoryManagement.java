/*
 * Activity that holds two fragments built by ARouter behind a two-segment control and shows one at
 * a time in a shared container. initData builds the fragment list, restores the selected index
 * after recreation, and wires the segment clicks and a title-bar action. showFragment does each
 * switch by hiding the current fragment and adding or showing the target in one transaction.
 * selectedIndex and currentFragment are the shared state and are kept in step on every switch.
 * onActivityResult passes results on to whichever fragment is current, and actionOnDestroy removes
 * the listed fragments before the base teardown.
 */
package com.weltalia.cloth.ui.home.inventorymanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/inventorymanagement/")
public class InventoryManagement extends ArouterActivity {
    public CellTitleBar titleBar;
    public SegmentControl segmentControl;
    public FrameLayout fragmentContainer;

    //已加载的fragments
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    //当前显示的fragment
    public Fragment currentFragment;

    /**
     * Index into fragments of the segment on screen; only 0 and 1 are valid because exactly two
     * fragments are added. It is saved in onSaveInstanceState and read back in initData.
     */
    public int selectedIndex = 0;

    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the fragment manager brings back the fragment that was in the
            // container; it is hidden because new instances are built below and would otherwise
            // overlap it.
            Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (currentFragment != null) {
                final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.hide(currentFragment);
                transaction.commit();
            }
            // The key must match the one written in onSaveInstanceState, or the same tab is not
            // shown again.
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            selectedIndex = 0;
        }
        titleBar = (CellTitleBar) this.findViewById(R.id.ctb);
        segmentControl = (SegmentControl) this.findViewById(R.id.segment);
        fragmentContainer = (FrameLayout) this.findViewById(R.id.fragment_container);

        segmentControl.setText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        // Order matters: the first fragment added serves segment 0 and the second serves segment
        // 1, matching the two labels set above. navigation returns an Object, hence the cast.
        Fragment fragment = (Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).navigation();
        fragments.add(fragment);
        fragment = (Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).navigation();
        fragments.add(fragment);

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The index is stored before switching, so a later save records the tab now on
                // screen.
                InventoryManagement.this.selectedIndex = index;
                showFragment(fragments.get(selectedIndex));
            }
        });
        segmentControl.setSelectedIndex(selectedIndex);

        // The fragment is shown explicitly here, so the first tab appears whether or not setting
        // the index fires the click listener.
        this.showFragment(fragments.get(selectedIndex));
        titleBar.setRightText2(StringFogRuntime.b(new byte[]{})).setRightText2Visible(true)
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens another route with one string extra and request code 12; its
                        // result returns through onActivityResult.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}),
                                        StringFogRuntime.b(new byte[]{}))
                                .navigation(InventoryManagement.this, 12);
                    }
                });
    }

    /**
     * 切换显示的Fragment
     *
     * @param targetFragment 目标Fragment
     */
    private void showFragment(Fragment targetFragment) {
        final FragmentManager manager = this.getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        //隐藏原Fragment
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // A fragment is added to the container only the first time it is shown; later switches
        // only show it, so each keeps its views while hidden.
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.fragment_container, targetFragment);
        } else {
            transaction.show(targetFragment);
        }
        transaction.commit();
        //记录当前Fragment
        currentFragment = targetFragment;
        // Fragments that implement UIRefresh reload on every switch, with a null argument.
        if(targetFragment instanceof UIRefresh){
            ((UIRefresh) targetFragment).onRefresh(null);
        }
    }

    @Override
    public void actionOnDestroy() {
        final FragmentManager manager = this.getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        //移除所有Fragment
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // commitAllowingStateLoss lets the removal go through even after state has been saved
        // during teardown; the list is then cleared so no references remain.
        transaction.commitAllowingStateLoss();
        fragments.clear();

        super.actionOnDestroy();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Returns the title bar found in initData; it is null before initData runs.
        return titleBar;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with a success result goes back to the first segment's fragment; any
        // other result is handed to the fragment on screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.showFragment(fragments.get(0));
        } else {
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Saves the shown segment under the key that initData reads back.
        outState.putInt(StringFogRuntime.b(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
