/*
 * Hosts two list fragments, fetched through ARouter with an int argument of 0 and 1, in one
 * container and switches between them with a segment control. A switch hides the current fragment
 * and adds or shows the chosen one in a single transaction, then asks it to refresh if it
 * implements UIRefresh. The selected index is written in the two-argument onSaveInstanceState and
 * read back in initData when a saved state is present. A title bar action opens another route for
 * a result. A result with request code 1 and RESULT_OK jumps to the first fragment, and any other
 * result goes to whichever fragment is current.
 */
package com.weltalia.cloth.ui.home.materialplan;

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

@Route(path = "/home/sub/materialplan/")
public class MaterialPlanPage extends ArouterActivity {

    public SegmentControl segmentControl;
    public CellTitleBar titleBar;
    public FrameLayout fragmentContainer; // 用于承载Fragment的容器
    public int selectedIndex = 0;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment currentFragment;

    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // On recreation the fragment manager can restore an old fragment into the container while
        // new instances are created below, so the restored one is hidden to keep it from showing
        // under them.
        if (savedInstanceState != null) {
            // 如果Activity被重新创建，先隐藏之前的Fragment
            Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (existingFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(existingFragment);
                transaction.commit();
            }
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            selectedIndex = 0;
        }

        titleBar = findViewById(R.id.ctb);
        segmentControl = findViewById(R.id.segment);
        fragmentContainer = findViewById(R.id.fragment_container);

        segmentControl.setText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        // List order is the segment order: positions 0 and 1 here must match the two segment
        // labels, since clicks index into this list directly.
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}), 0).navigation());
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}), 1).navigation());



        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                selectedIndex = index;
                switchFragment(fragments.get(selectedIndex));
            }
        });

        // The initial fragment is shown by an explicit switch, so a restored index of 1 opens
        // straight on the second fragment.
        segmentControl.setSelectedIndex(selectedIndex);
        switchFragment(fragments.get(selectedIndex));

        // 设置右侧按钮点击事件
        titleBar.setRightText2(StringFogRuntime.b(new byte[]{}))
            .setRightText2Visible(true)
            .setRightText2Action(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 12 is not 1, so its result skips the special case in
                    // onActivityResult and is forwarded to the current fragment.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(MaterialPlanPage.this, 12);
                }
            });
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        // Returns false; onActivityResult below forwards results to the visible fragment itself.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle outPersistentState) {
        bundle.putInt(StringFogRuntime.b(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(bundle, outPersistentState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Because currentFragment is hidden before the target is shown, picking the already visible
     * segment hides and shows the same fragment in one transaction and leaves it visible. A
     * fragment is added only the first time it is chosen and afterwards just shown, so its views
     * and state are kept between switches.
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 隐藏当前的Fragment
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // 如果Fragment还没有被添加，则添加它
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        } else {
            // 如果Fragment已经被添加了，则显示它
            transaction.show(fragment);
        }
        transaction.commit();
        // 更新当前的Fragment
        currentFragment = fragment;

        // 刷新Fragment
        if (fragment instanceof UIRefresh) {
            ((UIRefresh) fragment).onRefresh(null);
        }
    }

    @Override
    public void actionOnDestroy() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes both routed fragments and then empties the list. commitAllowingStateLoss is used
        // because destruction can come after the state has been saved, when a plain commit would
        // throw.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result for request code 1 brings back the first fragment and returns
        // without passing the result to any fragment.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 切换到第一个Fragment
            switchFragment(fragments.get(0));
            return;
        }

        if (currentFragment != null) {
            // 将 onActivityResult 方法转发给当前Fragment
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
