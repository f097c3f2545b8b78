/*
 * Hosts a row of segment buttons over a container in which one of several routed fragments is
 * visible at a time. initData builds the buttons and the fragment list in matching order, so
 * button ids, indices into fragments and defaultIndex all share the same positions. Checking a
 * button switches fragments through showFragment. Fragments are added once and afterwards only
 * hidden or shown, while currentFragment tracks the visible one, which also receives forwarded
 * activity results. switchToTabType hands a value to a scan fragment before selecting its tab.
 */
package com.weltalia.cloth.ui.home.flow.packmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ScanInteract;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/packmanage/")
public class PackManage extends ArouterActivity implements ScanInteract {

    public CellTitleBar titleBar;
    public LinearLayout fullLayout;
    public FrameLayout fragmentContainer;
    public SegmentedGroup segmentGroup;
    public TextView infoText;

    /**
     * Selected tab position: filled from the route extra, replaced by the saved value on
     * recreation, reset to 0 when out of range on a fresh start, and updated by segment clicks.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Filled once in initData in the same order as the segment buttons, so fragments.get(i)
     * belongs to the button whose id is i.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment currentFragment;

    /**
     * Passed to every child fragment, with null or empty sent as an empty string.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";


    private void addSegments(List<String> items, SegmentedGroup segmented) {
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = createSegmentButton(items, i);
            // Zero width with weight 1 makes every segment equally wide across the group.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            segmented.addView(radioButton, layoutParams);
        }
        segmented.updateBackground();
    }

    @NonNull
    private RadioButton createSegmentButton(List<String> items, int i) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(items.get(i));
        // Only the button at defaultIndex starts checked; this runs before defaultIndex is clamped
        // or restored, so the check call at the end of initData settles the final selection.
        if (i == defaultIndex) {
            radioButton.setChecked(true);
        }
        // The id equals the position, which lets the checked-change listener and switchToTabType
        // use ids directly as fragment indices.
        radioButton.setId(i);
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DeviceUtil.dpToPx(5), 0, DeviceUtil.dpToPx(5), 0);
        return radioButton;
    }



    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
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
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }

    @Override
    public void bindViews(Bundle instanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoText = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentGroup = findViewById(R.id.segment);

        List<String> items = Arrays.asList(new String[]{});
        addSegments(items, segmentGroup);

        // When the final check call changes the selection, this listener already calls
        // showFragment, and the direct call that follows finds the same fragment and takes its
        // refresh path.
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                defaultIndex = checkedId;
                showFragment(fragments.get(defaultIndex));
            }
        });

        // On recreation the fragment manager has restored the earlier fragments, so whatever sits
        // in the container is hidden before fresh instances are created below; the saved index is
        // used without a range check.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(fragment);
                transaction.commit();
            }

            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            //做一下容错处理
            if (defaultIndex < 0 || defaultIndex >= items.size()) {
                defaultIndex = 0;
            }
        }

        // Each route builds one child fragment, given its index plus the factory name and id; the
        // order must match the segment labels, since both lists are addressed by the same index.
        List<String> urls = Arrays.asList(new String[]{});
        for (int i = 0; i < urls.size(); i++) {
            Fragment fragment = (Fragment) ARouter.getInstance().build(urls.get(i))
                    .withInt(StringFogRuntime.b(new byte[]{}), i)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
                    .navigation();

            fragments.add(fragment);
        }

        // Tapping the page background closes the soft keyboard.
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        segmentGroup.check(defaultIndex);
        showFragment(fragments.get(defaultIndex));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK stop here; the rest go only to the visible fragment.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void showFragment(Fragment fragment) {
        hideKeyboard();

        // Selecting the fragment that is already current runs no transaction; a SubpageInteractive
        // fragment is instead asked to refresh, with same passed as true.
        final boolean same = currentFragment != null && currentFragment.equals(fragment);
        if (same) {
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive)fragment).refreshWithNewRequest(null, same, handler);
            }
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 先隐藏当前 Fragment
        if (currentFragment != null && !currentFragment.isHidden()) {
            transaction.hide(currentFragment);
        }
        // 判断是否已经添加过
        if (!fragment.isAdded()) {
            // 添加新的 Fragment
            transaction.add(R.id.fragment_container, fragment);
        } else {
            // 显示已添加的 Fragment
            transaction.show(fragment);

            // A fragment shown again after being hidden is refreshed with same false, while one
            // added for the first time is not refreshed.
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + fragment.getClass().getSimpleName());
                ((SubpageInteractive)fragment).refreshWithNewRequest(null, same, handler);

            }
        }
        // 提交事务
        transaction.commit();
        // 更新当前 Fragment 引用
        currentFragment = fragment;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void switchToTabType(String type, int tabIndex, String value) {

        // tabIndex indexes fragments directly, and the fragment there must be a BaseScanFragment
        // or the cast throws. The value is stored before check, so it is already in place when the
        // listener shows that fragment. If the tab is already checked, check does nothing and no
        // switch follows.
        BaseScanFragment fragment = (BaseScanFragment) fragments.get(tabIndex);
        fragment.setPendingValue(value);
        segmentGroup.check(tabIndex);
    }
}
