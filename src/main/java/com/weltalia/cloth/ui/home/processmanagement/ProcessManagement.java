/*
 * Hosts two fragments built through ARouter and switches between them with a two-segment control.
 * showFragment hides the current fragment and adds or shows the chosen one in fragment_container,
 * then calls onRefresh when the fragment implements UIRefresh. The selected index is saved in
 * onSaveInstanceState and read back in initData. The title bar's right text opens another route
 * with request code 12, and results other than code 1 with RESULT_OK are forwarded to the visible
 * fragment. actionOnDestroy removes both fragments.
 */
package com.weltalia.cloth.ui.home.processmanagement;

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

@Route(path = "/home/sub/processmanagement/")
public class ProcessManagement extends ArouterActivity {
    /**
     * List positions match segment indexes: position 0 is built with int argument 0 and position 1
     * with argument 1.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the first showFragment call.
     */
    public Fragment currentFragment;

    public CellTitleBar titleBar;

    public FrameLayout fragmentContainer;

    public int selectedIndex = 0;

    public SegmentControl segmentControl;

    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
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
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On restore, the fragment the system put back into the container is hidden, since new
        // instances are built below and shown instead.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(fragment);
                transaction.commit();
            }
            // Bundle.getInt returns 0 when the key is missing, so the first segment is the
            // fallback.
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            selectedIndex = 0;
        }
        titleBar = findViewById(R.id.ctb);
        segmentControl = findViewById(R.id.segment);
        fragmentContainer = findViewById(R.id.fragment_container);

        segmentControl.setText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));

        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 0).navigation());
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 1).navigation());

        // Updating selectedIndex on each click is what lets onSaveInstanceState keep the choice.
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                selectedIndex = index;
                showFragment(fragments.get(selectedIndex));
            }
        });
        // The segment and the content use the same index, so a restored index of 1 opens on the
        // second fragment.
        segmentControl.setSelectedIndex(selectedIndex);

        showFragment(fragments.get(selectedIndex));

        titleBar.setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Visible(true)
                .setRightText2Action(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request code 12 is not 1, so its result reaches onActivityResult
                                // below and is passed on to the current fragment.
                                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(ProcessManagement.this, 12);
                            }
                        });


    }

    /**
     * Returns false; onActivityResult below forwards results to the visible fragment itself.
     */
    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt(StringFogRuntime.b(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 with RESULT_OK shows the first fragment; selectedIndex and the segment control
        // are not updated here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showFragment(fragments.get(0));
        } else {
            //其他code的传递给当前的fragment
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 显示选中的Fragment
     */
    private void showFragment(Fragment fragment) {
        // Hiding, adding or showing all go in one transaction, so the switch is committed as a
        // single step.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        currentFragment = fragment;
        // onRefresh runs with a null argument each time a fragment is shown, including the first
        // show from initData.
        if (fragment instanceof UIRefresh) {
            ((UIRefresh) fragment).onRefresh(null);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void actionOnDestroy() {
        // commitAllowingStateLoss is used because destruction can come after the activity's state
        // has already been saved, when a plain commit would throw.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        fragments.clear();
        super.actionOnDestroy();
    }
}
