/*
 * Hosts a set of routed fragments under a segmented tab bar and shows one at a time, passing scan
 * results and activity results on to them. initData builds one radio button per caption, each with
 * an id equal to its index. It then settles defaultIndex from saved state or the routed extra,
 * creates one fragment per route path in order, and shows the matching one. The tab listener,
 * switchToTabType and onActivityResult select pages through segment.check, so the checked id,
 * defaultIndex and the fragments index stay aligned. switchFragment hides the current page and
 * adds or shows the target, refreshing pages that are already added and implement
 * SubpageInteractive.
 */
package com.weltalia.cloth.ui.home.flow.markermanage;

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
import androidx.fragment.app.FragmentManager;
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

/**
 * 版房
 */
@Route(path = "/home/sub/markermanage/")
public class MarkerManage extends ArouterActivity implements ScanInteract {

    public LinearLayout fullLayout;
    public FrameLayout fragmentContainer;
    public TextView infoText;
    public CellTitleBar titleBar;
    public SegmentedGroup segment;

    /**
     * The selected tab, used both as the radio button id and as the index into fragments; set by
     * route injection, then replaced by saved state or reset to 0 when out of range.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Forwarded to every child fragment; a blank value is sent as an empty string.
     */
    @Autowired
    public String selectedFactoryName ="";
    @Autowired
    public String selectedFactoryId="";

    /**
     * Filled once in initData in route-path order; switchToTabType casts its entries to
     * BaseScanFragment.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the first switchFragment call, which is how that method knows there is nothing to
     * hide.
     */
    public Fragment currentFragment;

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }
    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        infoText = (TextView) findViewById(R.id.tvInfo);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        segment = (SegmentedGroup) findViewById(R.id.segment);

        final List<String> tabCaptionViewText = Arrays.asList(new String[]{});

        addRadioButtons(tabCaptionViewText, segment);
        // checkedId equals the tab index because createRadioButton sets each id to its position;
        // for example, tapping the third button gives 2 and shows fragments.get(2).
        segment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                defaultIndex = checkedId;
                switchFragment(fragments.get(defaultIndex));
            }
        });

        //如果是旋转屏幕会导致activity重走生命周期。保存之前选中的position
        if (savedInstanceState != null) {
            // After a restore, the fragment manager may bring back an old fragment in the
            // container, while the list below is filled with new instances, so the old one is
            // hidden to keep it from overlapping them.
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.hide(fragment);
                t.commit();
            }
            // The restored index is used without the range check applied to the routed value.
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        }else{
            // A routed index outside the captions falls back to the first tab; for example, 5 with
            // three captions becomes 0.
            if (defaultIndex < 0 || defaultIndex >= tabCaptionViewText.size()) {
                defaultIndex = 0;
            }
        }

        List<String> pathListExceptScan = Arrays.asList(new String[]{});
        // Each route becomes a fragment that receives its position and the factory name and id, so
        // the order of paths must match the order of captions.
        for (int i = 0; i < pathListExceptScan.size(); i++) {
            Fragment fragment = (Fragment) ARouter.getInstance()
                    .build(pathListExceptScan.get(i)).withInt(StringFogRuntime.b(new byte[]{}), i)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName)?"":selectedFactoryName)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId)?"":selectedFactoryId)
                    .navigation();
            fragments.add(fragment);
        }

        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // If check changes the selection, the listener has already switched pages, so the call
        // below finds the same fragment and only refreshes it when it is a SubpageInteractive.
        segment .check(defaultIndex);
        switchFragment(fragments.get(defaultIndex));
    }


    private void addRadioButtons(List<String> tabCaptionViewText, SegmentedGroup segmentedGroup) {
        for (int i = 0; i < tabCaptionViewText.size(); i++) {
            RadioButton radioButton = createRadioButton(tabCaptionViewText, i);

            // Zero width with weight 1 gives every button an equal share of the bar's width.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;

            segmentedGroup.addView(radioButton, layoutParams);
        }
        // (optional) to update the SegmentedGroup checked indicator (useful if you have made dynamic modifications to the group)
        segmentedGroup.updateBackground();
    }

    @NonNull
    private RadioButton createRadioButton(List<String> tabCaptionViewText, int i) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(tabCaptionViewText.get(i));
        if (i == defaultIndex) {
            radioButton.setChecked(true);
        }

        // The id must equal the index, because the checked-change listener uses it directly as the
        // fragments index.
        radioButton.setId(i);
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        // Removing the button drawable leaves only the text, styled by the color state list, to
        // show the checked state.
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0);

        return radioButton;
    }

    private void switchFragment(Fragment targetFragment) {
        hideKeyboard();
        //判断当前是否显示的内容相同
        boolean mine = currentFragment != null && currentFragment.equals(targetFragment);
        // Reselecting the shown page builds no transaction; it only asks a SubpageInteractive page
        // to refresh, passing true.
        if (mine) {
            if (targetFragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) targetFragment).refreshWithNewRequest(null, mine, handler);
            }
            return;
        }

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && !currentFragment.isHidden()) {
            t.hide(currentFragment);
        }
        // The first visit adds the fragment, which shows it; later visits show it again and
        // refresh it with false.
        if (!targetFragment.isAdded()) {
            t.add(R.id.fragment_container, targetFragment);
        } else {
            t.show(targetFragment);
            if (targetFragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})
                        + targetFragment.getClass().getSimpleName());
                ((SubpageInteractive) targetFragment).refreshWithNewRequest(null, mine, handler);
            }
        }
        t.commit();
        // Recorded right after commit so the next call can compare against it and hide this page.
        currentFragment = targetFragment;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is found in initData, so this is null before initData runs.
        return titleBar;
    }


    /**
     * 切换到指定的标签类型
     */
    @Override
    public void switchToTabType(String barCodeValue, int type, String parsedResult) {
        ((BaseScanFragment) fragments.get(type)).setPendingValue(parsedResult);
        // The parsed value is stored before the tab is checked, so it is already in place when the
        // page is shown; type must be a valid index of a BaseScanFragment.
        segment.check(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded; others are dropped.
        if (resultCode == Activity.RESULT_OK) {
            SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
            // Request code 9 first checks tab 0, which through the listener makes the first
            // fragment current, so that fragment receives the result.
            if (requestCode == 9) {
                segment.check(0);
                defaultIndex = 0;
                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

}
