/*
 * Hosts a segmented tab bar in which each button selects one fragment. Both lists are built by
 * index, so tab i, radio button id i and fragments.get(i) line up. initData creates the buttons
 * and builds every fragment through ARouter, passing its index and the selected factory name and
 * id, then shows the starting tab. Later tab changes go through the checked-change listener into
 * switchFragment. Two title-bar actions open a creation page for a result. onActivityResult either
 * moves to the matching tab or forwards the result to the current fragment.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ScanInteract;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/createfloworder/")
public class CreateFlowOrder extends ArouterActivity implements ScanInteract {
    /**
     * Request code of the right-text action, which onActivityResult maps to tab 1. The literal 9
     * used by the right-text-2 action maps to tab 0.
     */
    private static final int COUNT0_REQUEST_CODE = 10;
    /**
     * Selected tab position, used as an index into fragments and radioButtons. It is reassigned on
     * restore, on each checked change and in onActivityResult.
     */
    @Autowired
    public int defaultIndex;
    /**
     * The factory name and id are passed to every child fragment and to both creation pages, with
     * null or empty sent as an empty string.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";

    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView infoView;
    public FrameLayout fragmentContainer;
    public SegmentedGroup segmentGroup;
    /**
     * Holds one fragment per tab, in tab order, so a checked button id can be used directly as an
     * index here.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment currentFragment;
    /**
     * Buttons in tab order, so onActivityResult can check a tab by its index.
     */
    public ArrayList<RadioButton> radioButtons = new ArrayList<>();

    /**
     * 动态创建RadioButton并添加到SegmentedGroup中。
     *
     * @param tabNames 标签名称列表，用于设置RadioButton的文本。
     * @param rg       SegmentedGroup容器，用于包含和管理创建的RadioButton。
     */
    private void addRadioButtons(List<String> tabNames, SegmentedGroup rg) {
        for (int i = 0; i < tabNames.size(); i++) {
            RadioButton radioButton = createRadioButton(tabNames, i);
            // 设置LayoutParams以使RadioButton平分空间
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1; // 确保每个按钮均等分布
            rg.addView(radioButton, params);
            radioButtons.add(radioButton); // 添加到列表以便后续管理
        }
        rg.updateBackground(); // 更新按钮背景
    }

    @NonNull
    private RadioButton createRadioButton(List<String> tabNames, int i) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(tabNames.get(i)); // 设置文本
        // Buttons are built before initData restores or clamps defaultIndex, so the button checked
        // here follows the injected value. The later segmentGroup.check applies the final index.
        if (i == defaultIndex) {
            radioButton.setChecked(true); // 选中默认索引对应的按钮
        }
        // Using the index as the id lets onCheckedChanged and switchToTabType treat a checked id
        // as a position in fragments.
        radioButton.setId(i); // 以索引作为ID
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(null); // 去除默认图标
        radioButton.setTextSize(COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DeviceUtil.dpToPx(5), 0, DeviceUtil.dpToPx(5), 0);
        return radioButton;
    }

    /**
     * Picking the fragment that is already current runs no transaction and only asks a
     * SubpageInteractive fragment to reload. Any other choice hides the current fragment instead
     * of removing it, so each tab's fragment stays attached.
     */
    private void switchFragment(Fragment fragment) {
        hideKeyboard();
        boolean sameFragment = currentFragment != null && currentFragment.equals(fragment);
        if (sameFragment) {
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, sameFragment, handler);
            }
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 隐藏当前显示的Fragment
        if (currentFragment != null && !currentFragment.isHidden()) {
            fragmentTransaction.hide(currentFragment);
        }

        // 检查fragment是否已经被添加
        if (!fragment.isAdded()) {
            // A newly added fragment gets no refreshWithNewRequest call; only a fragment shown
            // again does, and sameFragment is false on this path.
            fragmentTransaction.add(R.id.fragment_container, fragment);
        } else {
            // 如果fragment已经添加过，简单地显示出来
            fragmentTransaction.show(fragment);
            // 需要触发请求
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + fragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null,
                        sameFragment, handler);
            }
        }
        // commit is asynchronous, but currentFragment is updated at once, so a second call made
        // before the transaction runs compares against the new fragment.
        fragmentTransaction.commit();
        currentFragment = fragment; // 更新当前显示的Fragment引用
    }


    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoView = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentGroup = findViewById(R.id.segment);
        // 动态生成RadioButton
        List<String> tabNames = Arrays.asList(new String[]{});
        addRadioButtons(tabNames, segmentGroup);
        // Every checked change goes through here, whether it comes from a tap, segmentGroup.check
        // or setChecked in onActivityResult. This keeps defaultIndex in step with the checked tab.
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                defaultIndex = checkedId;
                switchFragment(fragments.get(checkedId));
            }
        });
        if (savedInstanceState != null) {
            // 恢复时隐藏已存在的Fragment，并恢复默认选择
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // On restore, the old fragment comes back into the container while fresh instances are
            // built below, so it is hidden to keep it from showing under them.
            if (f != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // 隐藏当前显示的Fragment
                ft.hide(f);
                ft.commit();
            }
            // The restored index skips the range check used on a fresh start, and Bundle.getInt
            // yields 0 when the key is missing.
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            // Example: an injected index of -1, or one equal to the tab count, falls back to tab
            // 0.
            if (defaultIndex < 0 || defaultIndex >= tabNames.size()) {
                defaultIndex = 0; // 默认选择第一个
            }
        }
        List<String> paths = Arrays.asList(new String[]{});
        for (int i = 0; i < paths.size(); i++) {
            // Each child fragment receives its own tab index, followed by the factory name and id.
            Fragment fragment = (Fragment) ARouter.getInstance().build(paths.get(i)).withInt(StringFogRuntime.b(new byte[]{}), i).
                    withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName).
                    withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId).
                    navigation();
            fragments.add(fragment);
        }

        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        // If defaultIndex differs from the button checked at creation, this fires the listener,
        // which adds the fragment. The direct switchFragment call that follows then sees the same
        // fragment and only triggers a refresh. If the indexes match, check does nothing and that
        // direct call adds the fragment.
        segmentGroup.check(defaultIndex);
        // 填充数据并显示
        switchFragment(fragments.get(defaultIndex));
        // Opens the creation page with an empty ProductDanNew under request code 9.
        titleBar.setRightText2Visible(true)
                .setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProductDanNew productDan = new ProductDanNew();
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withObject(StringFogRuntime.b(new byte[]{}), productDan)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                                .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
                                .navigation(CreateFlowOrder.this, 9);
                    }
                });
        // This second action is added only when isCountZero is true. It passes one extra boolean
        // and uses COUNT0_REQUEST_CODE.
        if (ConfigMaster.getInstance().isCountZero()) {
            titleBar.setRightTextVisible(true)
                    .setRightText(StringFogRuntime.b(new byte[]{}))
                    .setRightTextAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProductDanNew productDan = new ProductDanNew();
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withObject(StringFogRuntime.b(new byte[]{}), productDan)
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
                                    .navigation(CreateFlowOrder.this, COUNT0_REQUEST_CODE);
                        }
                    });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检查是否返回成功
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            //这里需要特殊处理
            if (requestCode == 9 || requestCode == COUNT0_REQUEST_CODE) {
                // Example: a result for request 10 while tab 0 shows sets defaultIndex to 1 and
                // checks button 1. The listener then switches fragments, and this result's data is
                // not forwarded.
                int newIndex = requestCode == 9 ? 0 : 1;
                if (defaultIndex != newIndex) {
                    Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                    defaultIndex = newIndex;
                    radioButtons.get(newIndex).setChecked(true);
                    return;
                }
                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                return;
            }
            // Other request codes are forwarded only while a fragment is showing. Results other
            // than RESULT_OK are not forwarded by this method.
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), requestCode + StringFogRuntime.b(new byte[]{}));
            }
        }
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    /**
     * resultCode is treated as a tab index, and the fragment at that index must be a
     * BaseScanFragment for the cast to succeed. The scan value is stored before the tab is
     * checked, so the fragment already holds it when it is shown. If that tab is already checked,
     * RadioGroup.check does nothing and no switch or refresh follows.
     */
    @Override
    public void switchToTabType(String tabType, int resultCode, String scanValue) {
        BaseScanFragment baseScanFragment = (BaseScanFragment) fragments.get(resultCode);
        baseScanFragment.setPendingValue(scanValue);
        segmentGroup.check(resultCode);

    }

}
