/*
 * Hosts four fragments behind a four-option segment control and shows one at a time in
 * fragment_container. initData creates the fragments through ARouter: the first with no int extra,
 * the other three each carrying 0, 1 or 2. Segment clicks go to showFragment, which hides the
 * previous fragment, adds or shows the chosen one, and triggers UIRefresh.onRefresh. selectedIndex
 * is saved on state save and read back on recreation. Activity results are forwarded by hand to
 * the visible fragment, and actionOnDestroy removes every fragment in the list.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement;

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

@Route(path = "/home/sub/sewmanagement/")
public class SewManagement extends ArouterActivity {

    public CellTitleBar titleBar;
    public SegmentControl segmentControl;
    /**
     * Indexes both fragments and the segment options, so it must stay within 0 to 3.
     */
    public int selectedIndex = 0;
    public FrameLayout fragmentContainer;
    /**
     * Null until the first showFragment call. It is the fragment hidden on the next switch and the
     * one that receives forwarded results.
     */
    public Fragment currentFragment;
    /**
     * The list order must match the segment label order, because a segment index is used directly
     * as the list index.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Returns false. Results reach fragments only through the forwarding in onActivityResult.
     */
    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }


    /**
     * Both overloads store selectedIndex under the same key, so the tab survives recreation
     * whichever overload the system calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(StringFogRuntime.decode(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt(StringFogRuntime.decode(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A non-null bundle means the activity is being recreated, and the FragmentManager may
        // already hold fragments restored into the container.
        if (savedInstanceState != null) {
            // 在Activity重建时隐藏已恢复的 Fragment 并恢复 selectedIndex
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment recreatedFragment : getSupportFragmentManager().getFragments()) {
                if (recreatedFragment != null && recreatedFragment.getId() == R.id.fragment_container) {
                    transaction.hide(recreatedFragment);  // 重新隐藏该 Fragment
                }
            }
            transaction.commit();
            // Bundle.getInt returns 0 when the key is absent, so a missing value falls back to the
            // first tab.
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.decode(new byte[]{}));
        } else {
            selectedIndex = 0;
        }
        titleBar = findViewById(R.id.ctb);
        segmentControl = findViewById(R.id.segment);
        fragmentContainer = findViewById(R.id.fragment_container);

        // 设置分段控制选项
        segmentControl.setText(StringFogRuntime.decode(new byte[]{}),
                StringFogRuntime.decode(new byte[]{}),
                StringFogRuntime.decode(new byte[]{}),
                StringFogRuntime.decode(new byte[]{}));

        // The fragments are added in order, so list positions 0 to 3 map to the four segment
        // options.
        Fragment f1 = (Fragment) ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .navigation();
        fragments.add(f1);
        Fragment f2 = (Fragment) ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withInt(StringFogRuntime.decode(new byte[]{}), 0)
                .navigation();
        fragments.add(f2);

        Fragment f3 = (Fragment) ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withInt(StringFogRuntime.decode(new byte[]{}), 1)
                .navigation();
        fragments.add(f3);

        Fragment f4 = (Fragment) ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withInt(StringFogRuntime.decode(new byte[]{}), 2)
                .navigation();
        fragments.add(f4);


        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Keeps selectedIndex in step with the segment control, so a later state save
                // stores the tab the user chose.
                selectedIndex = index;
                showFragment(fragments.get(selectedIndex));
            }
        });

        // 设置默认选项
        segmentControl.setSelectedIndex(selectedIndex);
        // Shows the restored or default tab. This must come after the list is filled, because
        // fragments.get would fail on an empty list.
        showFragment(fragments.get(selectedIndex));
    }


    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // The first visit to a fragment adds it to the container, and later visits only show it,
        // so its view and state are kept between switches.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        // commit is asynchronous, but currentFragment is updated at once so the next switch hides
        // the right fragment.
        currentFragment = fragment;

        // If the new fragment implements the UIRefresh interface, update the UI
        if (fragment instanceof UIRefresh) {
            ((UIRefresh) fragment).onRefresh(null);
        }
    }

    /**
     * Uses commitAllowingStateLoss because this can run after state has been saved, when a plain
     * commit would throw. The list is then cleared.
     */
    @Override
    public void actionOnDestroy() {
        // 移除并销毁所有已添加的 Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        fragments.clear();
        super.actionOnDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the visible fragment receives the result. Hidden fragments get nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // 转发到当前显示的 Fragment
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data); // 调用 Fragment 的 onActivityResult
        }
    }
}
