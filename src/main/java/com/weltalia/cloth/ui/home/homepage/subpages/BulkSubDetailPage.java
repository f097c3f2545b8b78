/*
 * Hosts two child fragments, created from ARouter paths, in one container and shows one at a time;
 * the title bar's right text toggles between them. The showFirst flag drives both switchFragment
 * and updateTitle. It is saved with the instance state and restored on recreation. It also chooses
 * which child receives forwarded activity results.
 */
package com.weltalia.cloth.ui.home.homepage.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Arrays;
import java.util.List;

/**
 * 大货子页面
 */
@Route(path = "/home/sub/produceprogress/")
public class BulkSubDetailPage extends ArouterActivity {

    public static final String tagFirst = StringFogRuntime.b(new byte[]{});
    public static final String tagSecond = StringFogRuntime.b(new byte[]{});
    public static final String tagThird = StringFogRuntime.b(new byte[]{});

    public Fragment firstFragment;
    public Fragment secondFragment;
    /**
     * Marks which child is visible; it is true by default and also when no saved value exists.
     */
    public boolean showFirst = true;
    public CellTitleBar titleBar;

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int setRootView() {
        return R.layout.page_bulkview_host;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Order matters: initFragments ends by calling updateTitle, which needs the titleBar that
        // initView assigns.
        initView();
        initFragments(savedInstanceState);
    }

    private void initView() {
        titleBar = findViewById(R.id.ctb);
        titleBar.setRightTextVisible(true);
        updateTitle();
        // Each tap flips the flag, then swaps which child is shown and rewrites both title texts
        // to match.
        titleBar.setRightTextAction(v -> {
            showFirst = !showFirst;
            switchFragment();
            updateTitle();
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(StringFogRuntime.b(new byte[]{}), showFirst);
    }

    /**
     * Overridable source of the child route paths that initFragments reads.
     */
    public List<String> getUrlList() {
        return Arrays.asList();
    }

    public final void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            List<String> titles = getUrlList();
            // Needs getUrlList to return at least two paths, with index 0 becoming firstFragment
            // and index 1 secondFragment; fewer entries throw IndexOutOfBoundsException.
            firstFragment = (Fragment) ARouter.getInstance().build(titles.get(0)).navigation();
            secondFragment = (Fragment) ARouter.getInstance().build(titles.get(1)).navigation();
            // Both children are added once under fixed tags, and switchFragment then hides the one
            // not selected.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContainer, secondFragment, StringFogRuntime.b(new byte[]{}))
                    .add(R.id.flContainer, firstFragment, StringFogRuntime.b(new byte[]{}))
                    .commit();
        } else {
            showFirst = savedInstanceState.getBoolean(StringFogRuntime.b(new byte[]{}), true);
            // After recreation the fragment manager has already restored the children, so they are
            // found by tag rather than built again, which would duplicate them.
            firstFragment = getSupportFragmentManager().findFragmentByTag(StringFogRuntime.b(new byte[]{}));
            secondFragment = getSupportFragmentManager().findFragmentByTag(StringFogRuntime.b(new byte[]{}));
        }

        switchFragment();
        updateTitle();
    }

    public final void switchFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (showFirst) {
            ft.hide(secondFragment).show(firstFragment);
        } else {
            ft.hide(firstFragment).show(secondFragment);
        }
        // commitAllowingStateLoss lets the switch commit even after state has been saved, but such
        // a change can be missing from that saved state.
        ft.commitAllowingStateLoss();
    }

    public final void updateTitle() {
        if (showFirst) {
            titleBar.setCenterText(StringFogRuntime.b(new byte[]{}));
            titleBar.setRightText(StringFogRuntime.b(new byte[]{}));
        } else {
            titleBar.setCenterText(StringFogRuntime.b(new byte[]{}));
            titleBar.setRightText(StringFogRuntime.b(new byte[]{}));
        }
    }

    public List<String> provideTitleList() {
        return Arrays.asList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果转交给当前显示的子页面
        Fragment childFragment = showFirst ? firstFragment : secondFragment;
        // Only the visible child gets the result, and only while it is attached; a hidden child or
        // a null reference receives nothing.
        if (childFragment != null && childFragment.isAdded()) {
            childFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
