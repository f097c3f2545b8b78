/*
 * Hosts three fragments behind a three-label segment control and keeps one of them visible in the
 * fragment container at a time. initData builds the fragments through ARouter in a fixed order, so
 * segment index i maps to fragments.get(i), and selectedIndex tracks that index. Every change of
 * the shown fragment goes through switchFragment, which hides currentFragment, adds or shows the
 * target, and records it as current. A result with request code 1 switches to the first fragment,
 * and other results go to currentFragment. On destroy all fragments are removed and the list is
 * cleared.
 */
package com.weltalia.cloth.ui.home.fabricmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

@Route(path = "/home/sub/fabricmanagement/")
public class FabricManagement extends ArouterActivity {
    public CellTitleBar titleBar ;
    public SegmentControl segmentControl;
    public FrameLayout fragmentContainer;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public int selectedIndex = 0;
    public Fragment currentFragment;
    @Override
    public int setRootView() {
        return  R.layout.page_danlist_frgment_container;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // After recreation the fragment manager may already hold a fragment in the container. It
        // is hidden so it does not sit under the freshly built ones added below.
        if (savedInstanceState != null) {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(fragment);
                transaction.commit();
            }

            // Restores the tab index that onSaveInstanceState stored under the same key.
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            // 否则初始化为默认值
            selectedIndex = 0;
        }
        titleBar = findViewById(R.id.ctb);
        segmentControl = findViewById(R.id.segment);
        fragmentContainer = findViewById(R.id.fragment_container);
        // The three labels stand for indexes 0, 1 and 2 of fragments. Clicks pass these indexes
        // straight to get(), so the label count and the fragment count must match.
        segmentControl.setText(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}));
        // The first two fragments get an int extra of 0 and 1, and the third gets none. The order
        // of these adds fixes which segment shows each fragment.
        fragments.add((Fragment) ARouter
                .getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}),0)
                .navigation());

        fragments.add((Fragment) ARouter
                .getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}), 1)
                .navigation());

        fragments.add((Fragment) ARouter
                .getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .navigation());

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int i) {
                selectedIndex = i;
                switchFragment(fragments.get(selectedIndex));
            }
        });
        // switchFragment is called directly here rather than left to the click listener, so the
        // tab at selectedIndex is shown on start.
        segmentControl.setSelectedIndex(selectedIndex);
        switchFragment(fragments.get(selectedIndex));
        // Opens another page with request code 12. Its result reaches onActivityResult, where any
        // code other than 1 is handed to currentFragment.
        titleBar.setRightText2(StringFogRuntime.b(new byte[]{})).setRightText2Visible(true).setRightText2Action(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .navigation(getContext(),12);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        // Stores the tab index so initData can restore it after recreation.
        outState.putInt(StringFogRuntime.b(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK brings the first fragment to the front. selectedIndex
        // and the segment control are not updated here.
        if (requestCode == 1 && resultCode == RESULT_OK){
            final Fragment fragment = fragments.get(0);
            switchFragment(fragment);
        }else {
            // 如果 fragment 中调用 startActivityForResult，那么 onActivityResult 需要交给 fragment 处理
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    @Override
    public void actionOnDestroy() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // All fragments are removed in one transaction. commitAllowingStateLoss avoids the
        // exception a plain commit throws once state has been saved, which can already be the case
        // during destruction.
        for (Fragment fragment : fragments) {
            transaction.remove(fragment); // 移除每个 Fragment
        }
        transaction.commitAllowingStateLoss();
        // Cleared so the list keeps no references to the removed fragments.
        fragments.clear();
        super.actionOnDestroy();
    }
    /**
     * A fragment is added to the container the first time it is shown and only shown after that,
     * so each one is created there once and then kept. currentFragment changes only after the
     * commit is queued. Fragments implementing UIRefresh get onRefresh(null) on every switch,
     * including a switch to the fragment already current.
     */
    public final void switchFragment(final Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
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
        if (fragment instanceof UIRefresh){
            ((UIRefresh) fragment).onRefresh(null);
        }
    }

}
