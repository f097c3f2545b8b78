/*
 * Hosts two routed fragments in one container under a two-segment control, swapping between them
 * by hiding and showing rather than replacing. initData restores the selected tab index, hides any
 * fragment the system re-attached, builds both fragments through ARouter and wires segment clicks
 * to switchFragment. switchFragment is the single path for changing the visible fragment, and it
 * keeps currentFragment in step. The selected index survives recreation through
 * onSaveInstanceState, and actionOnDestroy removes both fragments. onActivityResult either returns
 * to the first tab or forwards the result to the visible fragment.
 */
package com.weltalia.cloth.ui.home.materialbuy;

import android.app.Activity;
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

@Route(path = "/home/sub/materialbuy/")
public class MaterialBuyPage extends ArouterActivity {
    public CellTitleBar titleBar;
    public SegmentControl segmentControl;
    public FrameLayout fragmentContainer;
    public Fragment currentFragment;
    /**
     * Position in this list equals the segment index, so it holds entries 0 and 1 once initData
     * has run, and it is emptied in actionOnDestroy.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public int selectedIndex = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the fragment manager re-attaches the old container fragment, but
            // new instances are built below, so the old one is hidden to keep it from showing
            // behind them.
            Fragment restoredFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (restoredFragment != null) {
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(restoredFragment);
                transaction.commit();
            }
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            selectedIndex = 0;
        }
        titleBar = findViewById(R.id.ctb);
        segmentControl = findViewById(R.id.segment);
        fragmentContainer = findViewById(R.id.fragment_container);
        final String[] segmentTitles = {StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})};
        segmentControl.setText(segmentTitles);
        // Each fragment gets an int argument, 0 or 1, that matches its position in fragments and
        // its segment index.
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 0).navigation());
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 1).navigation());
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                selectedIndex = index;
                switchFragment(fragments.get(selectedIndex));
            }
        });
        // Highlights the restored segment so the control agrees with the fragment shown next.
        segmentControl.setSelectedIndex(selectedIndex);
        switchFragment(fragments.get(selectedIndex));
    }

    private void switchFragment(Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment is added on its first selection and only shown afterwards, so its views and
        // state persist between tab switches.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        // Recorded so the next switch knows which fragment to hide and onActivityResult knows
        // where to forward results.
        currentFragment = fragment;
        // Fragments that implement UIRefresh reload each time they are shown, including on the
        // first add.
        if (fragment instanceof UIRefresh) {
            ((UIRefresh) fragment).onRefresh(null);
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void onClick(View v) {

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
    public void actionOnDestroy() {
        // commitAllowingStateLoss is used because teardown can run after the state has already
        // been saved, where a plain commit would throw.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        fragments.clear();
        super.actionOnDestroy();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the current tab so that initData can reselect it after recreation.
        outState.putInt(StringFogRuntime.b(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1 switches back to the first tab; others go to the shown fragment
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            switchFragment(fragments.get(0));
        } else if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
