/*
 * Hosts two fragments in one container and switches between them with a two-segment control.
 * initData builds both fragments through ARouter in segment order, then shows the one at
 * selectedIndex. showFragment hides the current fragment, adds or shows the target, and asks it to
 * refresh if it supports UIRefresh. selectedIndex is written to the saved state and read back on
 * re-creation. Activity results either jump to the first fragment or are forwarded to the visible
 * one. On destroy, both fragments are removed.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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

@Route(path = "/home/sub/flowordersubmitmanage/")
public class FlowOrderSubmitManage extends ArouterActivity {

    public CellTitleBar titleBar;
    public SegmentControl segmentControl;
    public FrameLayout fragmentContainer;
    /**
     * Index 0 is the first segment's fragment and index 1 is the second's.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The fragment on screen. showFragment hides it before switching, and it receives forwarded
     * activity results.
     */
    public Fragment currentFragment;
    public int selectedIndex = 0;

    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
    }

    /**
     * onActivityResult below does its own forwarding, to currentFragment only.
     */
    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // On re-creation, a fragment that the fragment manager restored into the container is
        // hidden, because new instances are built below and one of those is shown instead.
        if (savedInstanceState != null) {
            // Find the existing fragment
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                // Hide the fragment
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(fragment);
                transaction.commit();
            }
            // Reads the tab index under the same key that onSaveInstanceState writes.
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            selectedIndex = 0;
        }
        titleBar = findViewById(R.id.ctb);
        segmentControl = findViewById(R.id.segment);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentControl.setText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));

        // The list order fixes the segment mapping. Only the first fragment gets an int extra, set
        // to 0.
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 0).navigation());
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).navigation());

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Recorded so the choice can be saved and restored.
                selectedIndex = index;
                showFragment(fragments.get(selectedIndex));
            }
        });

        // Syncs the control with the restored or default index before the matching fragment is
        // shown.
        segmentControl.setSelectedIndex(selectedIndex);
        showFragment(fragments.get(selectedIndex));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void actionOnDestroy() {
        // Uses commitAllowingStateLoss because this can run after the state has been saved, when a
        // plain commit would throw IllegalStateException.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
        fragments.clear();
        super.actionOnDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK switches back to the first fragment instead of forwarding.
        // Every other result goes to currentFragment when one exists.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showFragment(fragments.get(0));
        } else {
            if (currentFragment != null)
                currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        outState.putInt(StringFogRuntime.b(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Trace: the first tap on index 1 hides fragment 0, adds fragment 1 to the container, and
     * refreshes it. A later tap on 0 hides 1 and shows 0, which is already added. The commit runs
     * asynchronously, but currentFragment is updated at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment_container, fragment);
        } else {
            ft.show(fragment);
        }
        ft.commit();
        currentFragment = fragment;

        if (fragment instanceof UIRefresh) {
            UIRefresh refresh = (UIRefresh) fragment;
            // The refresh runs with null on every switch, not only the first, so a UIRefresh
            // fragment reloads each time it becomes visible.
            refresh.onRefresh(null);
        }
    }
}
