/*
 * Shows one of three list fragments at a time under a segment control, switching between them by
 * hiding and showing instead of replacing them. initData builds the three fragments through
 * ARouter routes, the first two with an integer argument of 0 and 1, and keeps them in list order
 * so that a segment index is also a list index. showFragment is the only place a fragment is
 * shown, and currentFragment remembers which one it was. selectedIndex is written to the
 * saved-state bundle and read back on recreation, so the same tab reopens. Activity results go
 * either to tab 0 or to the visible fragment, and every fragment is removed when the page is torn
 * down.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement;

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

@Route(path = "/home/sub/finishedproductmanagement/")
public class FinishedProductManagement extends ArouterActivity {

    public CellTitleBar titleBar;

    public SegmentControl segmentControl;
    public FrameLayout fragmentContainer;

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Filled once in initData in segment order, so get(index) for a tapped segment 0–2 returns the
     * matching fragment.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The tab to show, starting at 0 and saved across recreation under the same key that initData
     * reads.
     */
    public int selectedIndex = 0;
    /**
     * Null until the first showFragment call, and hidden by the next one.
     */
    public Fragment currentFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        // After recreation the fragment manager restores the fragment that was in the container,
        // but the currentFragment field is still null, so showFragment would not hide it. It is
        // hidden here so that it does not sit underneath the newly built fragments.
        if (savedInstanceState != null) {
            // 从当前显示的 Fragment 的恢复
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (currentFragment != null) {
                // 将当前的 Fragment 隐藏
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(currentFragment);
                transaction.commit();
            }

            //从存储的数据中恢复 selectedIndex 的值
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.decode(new byte[]{}));

        } else {
            selectedIndex = 0;
        }

        titleBar = findViewById(R.id.ctb);
        segmentControl = findViewById(R.id.segment);
        fragmentContainer = findViewById(R.id.fragment_container);

        segmentControl.setText(
                StringFogRuntime.decode(new byte[]{}),
                StringFogRuntime.decode(new byte[]{}),
                StringFogRuntime.decode(new byte[]{})
        );

        // Each route yields a new fragment instance. The first two share a route setup but get the
        // integer 0 or 1 as an argument, and the third takes no argument.
        fragments.add((Fragment) ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withInt(StringFogRuntime.decode(new byte[]{}), 0).navigation());
        fragments.add((Fragment) ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withInt(StringFogRuntime.decode(new byte[]{}), 1).navigation());
        fragments.add((Fragment) ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .navigation());
        // A tap records the index before showing the fragment, so the index is what gets saved if
        // the page is recreated.
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {

                selectedIndex = index;
                showFragment(fragments.get(selectedIndex));
            }
        });


        // Syncs the segment with the restored or default index, then shows that fragment directly
        // so the first tab appears without a tap.
        segmentControl.setSelectedIndex(selectedIndex);
        showFragment(fragments.get(selectedIndex));


        // Opens another page for a result with request code 12. That result arrives in
        // onActivityResult and, not being code 1, is passed on to the visible fragment.
        titleBar.setRightText2(StringFogRuntime.decode(new byte[]{}))
                .setRightText2Visible(true)
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .navigation(getContext(), 12);
                    }
                });

    }

    /**
     * In one transaction, hides the previous fragment and then either adds the new one to the
     * container on first use or shows it again later. For example, going from tab 0 to tab 2 the
     * first time hides 0 and adds 2, and going back hides 2 and shows 0.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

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
        // Every switch asks a UIRefresh fragment to reload, so a tab refreshes each time it
        // becomes visible.
        if (fragment instanceof UIRefresh) {
            ((UIRefresh) fragment).onRefresh(null);
        }
    }


    /**
     * commitAllowingStateLoss is used because state may already be saved at this point, when a
     * normal commit would throw. Clearing the list afterwards drops the page's references to the
     * fragments.
     */
    @Override
    public void actionOnDestroy() {

        // 创建 FragmentTransaction 用于移除所有碎片
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // 提交事务
        transaction.commitAllowingStateLoss();
        fragments.clear();
        super.actionOnDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful result for request code 1 brings tab 0 forward. Any other result goes only
        // to the fragment currently shown.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showFragment(fragments.get(0));
        } else {
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, intent);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 将 selectedIndex 的值存储到 Bundle 中，方便恢复
        outState.putInt(StringFogRuntime.decode(new byte[]{}), selectedIndex);
        // 调用父类的保存方法
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
    }

    /**
     * Returning false leaves forwarding to onActivityResult here, which reaches just the visible
     * fragment rather than all of them.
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

    /**
     * Hands the title bar to the base class as the position of the return control.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }


}
