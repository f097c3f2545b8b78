/*
 * Hosts a three-column grid of tab items above one container and shows one child fragment per
 * item, hiding the others. getTabItems supplies the StringIdTag items given to
 * PlateCarSegmentAdapter, and getTabTitles supplies the ARouter route paths of the children.
 * initViews builds or reuses the children and shows the one at tabIndex. A tap, a ScanInteract
 * switch or a code-9 result moves the selected flag through selectTab or setItemSelected, then
 * calls switchFragment to swap the visible child and redraw the grid. tabIndex comes from launch
 * arguments, is overridden by saved state in onCreate and is saved again in onSaveInstanceState.
 */
package com.weltalia.cloth.ui.home.baisc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ScanInteract;
import com.weltalia.cloth.ui.home.flow.plateCarManage.adapter.PlateCarSegmentAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public abstract class FRCVSegmentBasicManage extends BSReturnFragment implements ScanInteract {

    public CellTitleBar titleBar;

    public LinearLayout layoutFull;

    public TextView infoText;

    public FrameLayout fragmentContainer;

    public RecyclerView recyclerView;

    /**
     * Child now shown in fragment_container; null until the first switchFragment.
     */
    public Fragment currentFragment;

    public PlateCarSegmentAdapter adapter;

    /**
     * Child fragments in tab order, indexed like items and the adapter positions.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Selected tab and index into items and fragments; out-of-range values are reset to 0 in
     * initViews.
     */
    @Autowired
    public int tabIndex; // 默认选中第一个tab 并显示对应tab的内容

    /**
     * keyword and subKeyword are forwarded to each newly built child only when hasQueryArgs
     * returns true, and a null or empty value is sent as an empty string.
     */
    @Autowired
    public String keyword = "";

    @Autowired
    public String subKeyword = ""; // 默认为空

    /**
     * Tab items whose selected flag marks the current tab; after setItemSelected exactly one item
     * is flagged.
     */
    public List<StringIdTag> items;

    /**
     * Per-tab flags read by selectTab and onActivityResult; replaced in initViews by the result of
     * getTabEnabled.
     */
    public List<Boolean> tabEnabled = new ArrayList<>();

    /**
     * Main-thread handler passed to the children's refreshWithNewRequest; whatever is still queued
     * on it is dropped in onDestroyView.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Its entries are used as the ARouter route paths of the child fragments, one per tab.
     */
    public abstract List<String> getTabTitles();

    /**
     * Items for the grid; their count sets the valid tabIndex range.
     */
    public abstract List<StringIdTag> getTabItems();

    /**
     * When true, keyword and subKeyword are added to each newly built child's arguments.
     */
    public abstract boolean hasQueryArgs();;

    /**
     * Called at the end of initViews, after the first child has been put in the container.
     */
    public abstract void onTabsReady();

    /**
     * Returns null by default; override with one flag per tab.
     */
    public List<Boolean> getTabEnabled() {
        return null;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initViews(View view) {
        items = (getTabItems());
        // 初始化 TabItem，设置默认选中状态
        if (tabIndex < 0 || tabIndex >= items.size()) {
            // Example: with four items, a tabIndex of 4 or -1 becomes 0.
            tabIndex = 0;
        }

        List<String> fragmentRouters = getTabTitles();
        tabEnabled = getTabEnabled();

        // Items and route paths are read by the same index, so both lists are expected to have one
        // entry per tab.
        for (int i = 0; i < fragmentRouters.size(); i++) {
            // After recreation the child manager restores children under the tag given in
            // switchFragment, so looking them up here keeps a second copy from being built.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(StringFogRuntime.b(new byte[]{}) + i);
            if (fragment == null) {
                Postcard fragmentPostcard = ARouter.getInstance()
                        .build(fragmentRouters.get(i))
                        .withInt(StringFogRuntime.b(new byte[]{}), i);

                if (hasQueryArgs()) {
                    fragmentPostcard.withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(keyword) ? "" : keyword)
                            .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(subKeyword) ? "" : subKeyword);
                }
                // For a fragment route, navigation returns a new fragment instance; it is not
                // attached until switchFragment adds it.
                fragment = (Fragment) fragmentPostcard.navigation(hostContext);

            }
            fragments.add(fragment);
        }

        // 设置 Adapter
        adapter = new PlateCarSegmentAdapter(items);
        recyclerView.setAdapter(adapter);

        // 设置点击事件监听
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // position is the adapter position of the tapped item, which is also its index in
            // items and fragments.
            boolean callback = selectTab(position);
            switchFragment(fragments.get(position), callback);
        });
        // Marks the initial item before the first switchFragment, whose notifyDataSetChanged then
        // draws it.
        setItemSelected(tabIndex);
        //选中当前tab并显示对应tab的内容
        switchFragment(fragments.get(tabIndex), false);
        onTabsReady();
    }

    /**
     * Records position as tabIndex and moves the selected flag to it, then returns that tab's
     * tabEnabled flag when the list is not empty, otherwise false.
     */
    private boolean selectTab(int position) {
        //1. 记录获取点击的Tab位置
        this.tabIndex = position;
        //2. 设置Item的选中状态
        setItemSelected(position);
        boolean callback = !DataUtil.isListEmpty(tabEnabled) && tabEnabled.get(tabIndex);
        return callback;
    }

    /**
     * Clears the flag on every item and sets it on position only; the grid shows the change once
     * switchFragment calls notifyDataSetChanged.
     */
    private void setItemSelected(int position) {
        // 重置所有 Item 的选中状态
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        // 设置当前点击的 Item 为选中状态
        items.get(position).setSelected(true);
    }

    /**
     * Makes fragment the visible child. Reselecting the shown child makes no transaction and only
     * asks a SubpageInteractive child to refresh with a true flag. Otherwise the current child is
     * hidden and the target is either added under a tag built from tabIndex or, if already added,
     * shown and refreshed with a false flag.
     */
    private void switchFragment(Fragment fragment, boolean callback) {
        hideKeyboard();
        //1.检查 需要加入的Fragment是否已经是当前容器中的Fragment，避免重复切换
        if (currentFragment != null && currentFragment.equals(fragment)) {
            if (fragment instanceof SubpageInteractive) { //重新请求数据
                Logger.logDebug(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, true, handler);
            }
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        //先隐藏当前的Fragment
        if (currentFragment != null && !currentFragment.isHidden()) {
            transaction.hide(currentFragment);
        }
        //3。切换成功 显示子页面的Fragment
        if (!fragment.isAdded()) {
            // 如果未添加了这个子页面直接添加
            transaction.add(R.id.fragment_container, fragment, StringFogRuntime.b(new byte[]{}) + tabIndex);
        } else {
            //5。 如果添加了的  再执行重新请求操作
            transaction.show(fragment);
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + fragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, false, handler);
            }
        }
        // commitAllowingStateLoss lets a switch made after onSaveInstanceState go through instead
        // of throwing.
        transaction.commitAllowingStateLoss();
        // 更新当前显示的Fragment

        currentFragment = fragment;
        // Redraws the grid so the flags set by setItemSelected show; reached only when the visible
        // child actually changed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles only RESULT_OK. Request code 9 on any tab but the first moves the selection and the
     * content back to the first tab directly, without forwarding the result. In every other case
     * the result goes to the visible child, if there is one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                if (tabIndex != 0) {
                    Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                    tabIndex = 0;
                    setItemSelected(tabIndex);
                    boolean callback = !DataUtil.isListEmpty(tabEnabled) && tabEnabled.get(tabIndex);
                    switchFragment(fragments.get(tabIndex), callback);
                } else {
                    if (currentFragment != null) {
                        currentFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            } else {
                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the saved-state read, so a restored tab index wins over the launch
        // argument.
        ARouter.getInstance().inject(this);
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}), 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears everything still queued on handler, the same handler that is passed to the
        // children, so no queued work runs after the view is destroyed.
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores tabIndex so that onCreate can restore the selected tab when the fragment is
        // recreated.
        super.onSaveInstanceState(outState);
        outState.putInt(StringFogRuntime.b(new byte[]{}), tabIndex);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_segment_rcv_impl, container, false);
    }

    @Override
    public void bindData(View view) {
        layoutFull = view.findViewById(R.id.layout_full);
        titleBar = view.findViewById(R.id.ctb);
        infoText = view.findViewById(R.id.tvInfo);
        fragmentContainer = view.findViewById(R.id.fragment_container);
        recyclerView = view.findViewById(R.id.segment);
        // Three vertical columns, so seven items fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(hostContext, 3, RecyclerView.VERTICAL, false));
        // A tap anywhere on the full layout hides the keyboard.
        layoutFull.setOnClickListener(v -> hideKeyboard());
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Entry point for ScanInteract to move to a tab with a value. Out-of-range positions are
     * ignored, and the child at position must be a BaseScanFragment. Its pending value is set
     * before switching; if position is already shown, switchFragment only asks that child to
     * refresh with a true flag.
     */
    @Override
    public void switchToTabType(String type, int position, String data) {
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        BaseScanFragment fragment = (BaseScanFragment) fragments.get(position);
        fragment.setPendingValue(data);
        boolean callback = selectTab(position);
        switchFragment(fragments.get(position), callback);

    }

    @Override
    public void onViewClick(View view) {

    }
}
