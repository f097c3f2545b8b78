/*
 * Hosts two fragments in one container and swaps between them with a two-segment control, each
 * fetched once through ARouter from a route under this page. Tapping a segment stores its position
 * in selectedIndex and calls switchFragment, which hides the visible fragment and adds or shows
 * the chosen one. selectedIndex is saved under "defaultIndex" in both onSaveInstanceState
 * overloads and read back in initData, so a recreated page reopens on the same segment. Activity
 * results go to the visible fragment, except request 1 with RESULT_OK, which brings back the first
 * fragment.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess;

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

@Route(path = "/home/sub/managerpieceprocess/")
public class ManagerPieceProcessNew extends ArouterActivity {

    /**
     * Position of the shown segment; it indexes both the segment labels and the fragments list,
     * which share the same order.
     */
    public int selectedIndex = 0;
    /**
     * Index 0 holds the "bydan" route fragment and index 1 the "byren" one; filled in initData and
     * emptied in actionOnDestroy.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public CellTitleBar titleBar;
    public SegmentControl segmentControl;
    public FrameLayout fragmentContainer;

    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On restore, fragments from before may still sit in the container; they are hidden because
        // fresh instances are built below and would overlap them.
        if (savedInstanceState != null) {
            //隐藏上一个fragment
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Fragment last : getSupportFragmentManager().getFragments()) {
                if (last != null && last.getId() == R.id.fragment_container) {
                    ft.hide(last);
                }
            }
            ft.commit();
            // Brings back the position written by onSaveInstanceState; getInt gives 0 if the key
            // is absent.
            selectedIndex = savedInstanceState.getInt("defaultIndex");
        } else {
            selectedIndex = 0;
        }
        titleBar = findViewById(R.id.ctb);
        segmentControl = findViewById(R.id.segment);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentControl.setText("按单处理", "按人处理");
        // The casts assume these routes resolve to Fragment instances; only the first one receives
        // a "defaultIndex" argument, here 0.
        fragments.add((Fragment) ARouter.getInstance().build("/home/sub/managerpieceprocess/bydan").withInt("defaultIndex", 0).navigation());
        fragments.add((Fragment) ARouter.getInstance().build("/home/sub/managerpieceprocess/byren").navigation());

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                selectedIndex = index;
                switchFragment(fragments.get(selectedIndex));
            }
        });
        segmentControl.setSelectedIndex(selectedIndex);
        // Called directly so the container always shows the fragment for the restored or default
        // index, e.g. a saved index of 1 opens "byren".
        switchFragment(fragments.get(selectedIndex));
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
        if (reqCode == 1 && resultCode == RESULT_OK) {
            switchFragment(fragments.get(0));
        } else {
            // Any other result is passed only to the visible fragment, and dropped if nothing has
            // been shown yet.
            if (null != currentFragment) {
                currentFragment.onActivityResult(reqCode, resultCode, intent);
            }
        }
    }

    /**
     * Last fragment handed to switchFragment; null until initData makes the first switch.
     */
    public Fragment currentFragment;

    private void switchFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        // A fragment is added only the first time; later switches just show it again, so its views
        // and state are kept.
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment_container, fragment);
        } else {
            ft.show(fragment);
        }
        ft.commit();
        currentFragment = fragment;
        // Fragments implementing UIRefresh are asked to reload on every switch, with a null
        // argument.
        if (currentFragment instanceof UIRefresh) {
            ((UIRefresh) currentFragment).onRefresh(null);
        }
    }

    @Override
    public void actionOnDestroy() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment item : fragments) {
            ft.remove(item);
        }
        // commitAllowingStateLoss lets the removal go through even after the state has already
        // been saved during teardown.
        ft.commitAllowingStateLoss();
        fragments.clear();
        super.actionOnDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("defaultIndex", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Writes the same key as the other overload, so the index is saved whichever one the
        // framework calls.
        outState.putInt("defaultIndex", selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
