/*
 * Hosts a row of equal-width segmented tabs above one container and shows one child fragment per
 * tab, hiding the others. Subclasses supply the tab titles and the route paths. initViews builds
 * or reuses the children through ARouter, adds one RadioButton per title whose view id is its
 * index, and shows the tab in tabIndex. Checking a button runs switchFragment, which hides the
 * current child and adds or shows the chosen one, asking an already-added SubpageInteractive child
 * to refresh. tabIndex comes from launch arguments injected in onCreate, is overridden by saved
 * state, and is saved again in onSaveInstanceState.
 */
package com.weltalia.cloth.ui.home.baisc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ScanInteract;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FCreateFlowBasicManage extends BSReturnFragment implements ScanInteract {

    public CellTitleBar titleBar;

    public LinearLayout layoutFull;

    public TextView infoText;

    public FrameLayout fragmentContainer;

    public SegmentedGroup segmentGroup;

    /**
     * Child now shown in fragment_container; null until the first switchFragment.
     */
    public Fragment currentFragment;

    /**
     * Child fragments in tab order, so index i belongs to the tab whose RadioButton id is i.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Selected tab. It is also the index into fragments and the id of its RadioButton, and
     * out-of-range values are reset to 0 in initViews.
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
     * Buttons in tab order; onActivityResult checks the first one to return to tab 0.
     */
    public ArrayList<RadioButton> radioButtons = new ArrayList<>(); // 顶部tab

    /**
     * Per-tab flags that decide whether switchFragment calls onTabChanged; replaced in initViews
     * by the result of getTabEnabled.
     */
    public List<Boolean> tabEnabled = new ArrayList<>();

    /**
     * Main-thread handler passed to the children's refreshWithNewRequest; whatever is still queued
     * on it is dropped in onDestroyView.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Titles in tab order; their count sets the number of buttons and the valid tabIndex range.
     */
    public abstract List<String> getTabTitles();

    /**
     * ARouter route paths of the child fragments, matched by index to getTabTitles.
     */
    public abstract List<String> getFragmentPaths();;

    /**
     * When true, keyword and subKeyword are added to each newly built child's arguments.
     */
    public abstract boolean hasQueryArgs();;

    /**
     * Called at the end of initViews, after the first child has been put in the container.
     */
    public abstract void onTabsReady();

    /**
     * Returns null by default; override with one flag per tab to have onTabChanged called when
     * that tab is shown.
     */
    public List<Boolean> getTabEnabled() {
        return null;
    }

    /**
     * Hook run by switchFragment before its transaction commits, only for tabs whose tabEnabled
     * flag is true.
     */
    public void onTabChanged(int index) {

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
        List<String> tabTitleList = getTabTitles();
        List<String> fragmentRouters = getFragmentPaths();
        // Read before any switch so that the initial switchFragment below already sees the flags.
        tabEnabled = getTabEnabled();
        //对边界进行检验
        if (tabIndex < 0 || tabIndex >= tabTitleList.size()) {
            // Example: with three titles, a tabIndex of 3 or -1 becomes 0.
            tabIndex = 0;
        }
        // Titles and paths are read by the same index, so the two lists are expected to have the
        // same length.
        for (int i = 0; i < fragmentRouters.size(); i++) {
            // After recreation the child manager restores children under the tag given in
            // switchFragment, so looking them up here keeps a second copy from being built.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(StringFogRuntime.b(new byte[]{}) + i);
            if (fragment == null) {
                // Each new child receives its own tab index as an int argument.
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
        addRadioButtons(tabTitleList, segmentGroup);
        //点击Tab时 填充Tab子页面
        segmentGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // checkedId is the button's view id, which createRadioButton sets to its index, so
            // tapping the third tab gives 2.
            tabIndex = checkedId;
            boolean callback = !DataUtil.isListEmpty(tabEnabled) && tabEnabled.get(tabIndex);
            switchFragment(fragments.get(tabIndex), callback);

        });
        //选中当前tab并显示对应tab的内容
        segmentGroup.check(tabIndex);
        // The matching button was already checked when it was added, before the listener existed,
        // so the check above fires no callback and the first page has to be shown here.
        switchFragment(fragments.get(tabIndex), !DataUtil.isListEmpty(tabEnabled) && tabEnabled.get(tabIndex));
        onTabsReady();
    }

    /**
     * Adds one button per title, each 0 wide with weight 1, so three tabs each take a third of the
     * row; updateBackground runs once all buttons are in, so the group styles its segments for the
     * final count.
     */
    private void addRadioButtons(List<String> tabs, SegmentedGroup segmentedGroup) {
        for (int i = 0; i < tabs.size(); i++) {
            RadioButton rb = createRadioButton(tabs, i);
            // 设置 LayoutParams 来平分空间
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;  // 权重设为相同值（如1）实现均分
            // 将 RadioButton 添加到 RadioGroup
            segmentedGroup.addView(rb, layoutParams);
            radioButtons.add(rb);
        }
        //更新参数
        segmentedGroup.updateBackground();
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
        // onTabChanged runs while the transaction is still pending, so the new child is not yet
        // visible when it is called.
        if (callback) {
            onTabChanged(tabIndex);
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
    }

    /**
     * Builds the button for tab i. View id i links checkedId back to the index, and the button
     * starts checked only when i equals tabIndex.
     */
    @NonNull
    private RadioButton createRadioButton(List<String> tabs, int i) {
        RadioButton rb = new RadioButton(hostContext);
        rb.setText(tabs.get(i));

        if (i == tabIndex) rb.setChecked(true);
        //设置Id 根据RadioButton弄得到 Tab的编号
        rb.setId(i);
        //设置字体颜色效果
        rb.setTextColor(this.getResources().getColorStateList(R.drawable.button_text_color));
        //内容填充居中
        rb.setGravity(Gravity.CENTER);
        // 隐藏圆形按钮
        rb.setButtonDrawable(null);
        //设置字体大小
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        //设置内边距
        rb.setPadding(DeviceUtil.dpToPx(5), 0, DeviceUtil.dpToPx(5), 0);
        return rb;
    }

    /**
     * Handles only RESULT_OK. For request code 9 on any tab but the first, the result is not
     * forwarded; checking button 0 fires the group listener, which switches back to the first tab.
     * In every other case the result goes to the visible child, if there is one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                if (tabIndex != 0) {
                    Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                    tabIndex = 0;
                    radioButtons.get(0).setChecked(true);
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

    /**
     * Injection runs before the saved-state read, so a restored tab index wins over the launch
     * argument.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}), 0);
        }
    }

    /**
     * Clears everything still queued on handler, the same handler that is passed to the children,
     * so no queued work runs after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stores tabIndex so that onCreate can restore the selected tab when the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(StringFogRuntime.b(new byte[]{}), tabIndex);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_createfloworder_impl, container, false);
    }

    /**
     * Caches the views of the inflated layout; a tap anywhere on the full layout hides the
     * keyboard.
     */
    @Override
    public void bindData(View view) {
        layoutFull = view.findViewById(R.id.layout_full);
        titleBar = view.findViewById(R.id.ctb);
        infoText = view.findViewById(R.id.tvInfo);
        fragmentContainer = view.findViewById(R.id.fragment_container);
        segmentGroup = view.findViewById(R.id.segment);
        layoutFull.setOnClickListener(v -> hideKeyboard());
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Entry point for ScanInteract to move to a tab with a value. Out-of-range positions are
     * ignored, and the child at position must be a BaseScanFragment. Its pending value is set
     * before check fires the listener that shows it.
     */
    @Override
    public void switchToTabType(String type, int position, String data) {
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        BaseScanFragment fragment = (BaseScanFragment) fragments.get(position);
        fragment.setPendingValue(data);
        segmentGroup.check(position);
    }

    @Override
    public void onViewClick(View view) {

    }
}
