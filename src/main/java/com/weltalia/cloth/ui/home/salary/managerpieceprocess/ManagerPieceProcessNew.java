/*
 * Screen with a two-segment switch that shows one of two fragments built through ARouter in
 * fragment_container. Tapping a segment stores the index and calls switchFragment, which hides the
 * current fragment and adds or shows the target in one transaction. The selected index is written
 * into the saved-state bundle and read back in initData. On a restore, fragments the system
 * re-attached to the container are hidden first, because fresh instances are created and added.
 * Activity results are handled here and passed on by hand to the fragment in view.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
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

@Route(path = "/home/sub/managerpieceprocess/")

public class ManagerPieceProcessNew extends ArouterActivity {
    public CellTitleBar titleBar;
    public SegmentControl segmentControl;
    public FrameLayout fragmentContainer;

    /**
     * Index into fragments and into the segment control; only 0 and 1 exist, and the two must stay
     * in the same order.
     */
    public int selectedIndex = 0;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Fragment last passed to switchFragment; null until the first switch.
     */
    public Fragment currentFragment;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        // Results are not dispatched automatically; onActivityResult below forwards them to
        // currentFragment itself.
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // After process death the manager re-attaches the old fragments. Hiding them keeps them
        // from showing under the new instances added below.
        if (savedInstanceState != null) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Fragment current : getSupportFragmentManager().getFragments()) {
                if (current != null && current.getId() == R.id.fragment_container) {
                    ft.hide(current);
                }
            }
            ft.commit();
            // Reads the index written in onSaveInstanceState, which works only if both calls
            // produce the same key.
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.decrypt(new byte[]{}));
        } else {
            selectedIndex = 0;
        }

        titleBar = findViewById(R.id.ctb);
        segmentControl = findViewById(R.id.segment);
        fragmentContainer = findViewById(R.id.fragment_container);

        segmentControl.setText(
                StringFogRuntime.decrypt(new byte[]{}),
                StringFogRuntime.decrypt(new byte[]{})

        );
        // Order of the adds fixes the index mapping: segment 0 gets this fragment, built with an
        // int extra of 0, and segment 1 the next.
        fragments.add((Fragment)
                ARouter.getInstance().build(StringFogRuntime.decrypt(new byte[]{}))
                        .withInt(StringFogRuntime.decrypt(new byte[]{}), 0).navigation());

        fragments.add((Fragment)
                ARouter.getInstance().build(StringFogRuntime.decrypt(new byte[]{})).navigation());

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {


                selectedIndex = index;
                // index comes from the two-segment control, so it must stay below
                // fragments.size().
                switchFragment(fragments.get(selectedIndex));
            }
        });

        segmentControl.setSelectedIndex(selectedIndex);
        // Explicit switch for the first display; this covers both a fresh start at 0 and a
        // restored index.
        switchFragment(fragments.get(selectedIndex));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with RESULT_OK shows the first fragment; selectedIndex and the segment control
        // are left unchanged. Any other result goes only to the visible fragment.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            switchFragment(fragments.get(0));
        } else {
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Either adds the fragment on first use or shows the already-added one, so each fragment is
     * created once and keeps its state between switches.
     */
    private void switchFragment(Fragment target) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (!target.isAdded()) {
            ft.add(R.id.fragment_container, target);
        } else {
            ft.show(target);
        }
        ft.commit();
        currentFragment = target;


        // Every switch, including the first, asks a UIRefresh fragment to reload with a null
        // argument.
        if (target instanceof UIRefresh) {
            ((UIRefresh) target).onRefresh(null);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both save overloads write the index, so it is stored whichever one the system calls.
        outState.putInt(StringFogRuntime.decrypt(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt(StringFogRuntime.decrypt(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    public void actionOnDestroy() {
        // State may already be saved at this point, so the removal uses commitAllowingStateLoss to
        // avoid the exception commit would throw.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
        fragments.clear();

        super.actionOnDestroy();
    }


    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
    }

    @Override
    public void onClick(View v) {

    }
}
