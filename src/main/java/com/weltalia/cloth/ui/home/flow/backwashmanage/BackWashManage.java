/*
 * Hosts a row of segmented radio buttons above one fragment container and shows one fragment per
 * tab. initData finds the views and builds one button per segment name. It then builds one
 * fragment per route path through ARouter, passing the factory name and id, and shows the tab at
 * defaultIndex. Each button's id equals its list index, so a check change indexes fragments
 * directly. showFragment swaps the visible fragment or refreshes the current one. switchToTabType
 * lets a scan hand a code to another tab before selecting it.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

@Route(path = "/home/sub/backwashmanage/")
public class BackWashManage extends ArouterActivity implements ScanInteract {
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView infoText;
    public FrameLayout fragmentContainer;
    public SegmentedGroup segmentGroup;

    /**
     * Starts as the injected intent extra. initData then clamps it or restores it from saved
     * state, and every segment change overwrites it.
     */
    @Autowired
    public int defaultIndex;

    /**
     * showFragment compares against this field to choose between refreshing and switching, and
     * onActivityResult forwards results only to it.
     */
    public Fragment currentFragment;
    /**
     * Entries are in the same order as the segment button ids, so fragments.get(buttonId) is that
     * button's page.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Injected from the intent and passed to every child fragment, with null turned into an empty
     * string.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base setup runs first, before any view lookups.
        super.initData(savedInstanceState);

        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        infoText = (TextView) findViewById(R.id.tvInfo);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        segmentGroup = (SegmentedGroup) findViewById(R.id.segment);
        // The size of this list sets the valid range that defaultIndex is clamped to below.
        List<String> segmentNames = Arrays.asList(new String[]{});
        addSegments(segmentNames, segmentGroup);

        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkId) {
                // checkId is the button id that createSegmentButton set to the list index.
                defaultIndex = checkId;
                showFragment(fragments.get(defaultIndex));
            }
        });

        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the old fragment into the container.
            // A fresh fragments list is built below, so the restored instance is hidden to keep it
            // from showing under the new one.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(fragment);
                fragmentTransaction.commit();
            }

            // Bundle.getInt returns 0 when the key is missing.
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            // For example, with three segments an out-of-range index of 5 or -1 falls back to 0.
            if (defaultIndex < 0 || defaultIndex >= segmentNames.size()) {
                defaultIndex = 0;
            }
        }
        List<String> pagePaths = Arrays.asList(new String[]{});
        for (int i = 0; i < pagePaths.size(); ++i) {
            // Each fragment receives its tab index, and TextUtils.isEmpty maps both null and empty
            // to an empty string for the factory extras.
            Fragment fragment = (Fragment) ARouter.getInstance().build(pagePaths.get(i)).withInt(StringFogRuntime.b(new byte[]{}), i)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId).navigation();
            fragments.add(fragment);
        }

        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });

        // If check changes the selection, the listener already shows this fragment, and the next
        // call then takes the same-fragment refresh path.
        segmentGroup.check(defaultIndex);
        showFragment(fragments.get(defaultIndex));
    }

    private void addSegments(List<String> list, SegmentedGroup segmentedGroup) {
        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = createSegmentButton(list, i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // A width of 0 with weight 1 makes every segment share the row equally.
            params.weight = 1.0f;
            segmentedGroup.addView(radioButton, params);
        }
        // This runs after all buttons are added, so the segment backgrounds reflect the final
        // count.
        segmentedGroup.updateBackground();
    }

    @NonNull
    private RadioButton createSegmentButton(List<String> list, int i) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(list.get(i));

        // The default button is pre-checked so that it is already selected when it joins the
        // group.
        if (i == defaultIndex) {
            radioButton.setChecked(true);
        }

        // The id must equal the index, because both the listener and switchToTabType use it to
        // index fragments.
        radioButton.setId(i);
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        // With no button drawable, the radio circle is gone and only the text and segment
        // background remain.
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DeviceUtil.dpToPx(5.0f), 0, DeviceUtil.dpToPx(5.0f), 0);
        return radioButton;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the visible fragment; other result codes are dropped here.
        if (Activity.RESULT_OK == resultCode) {
            SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    private void showFragment(Fragment fragment) {
        hideKeyboard();
        // Selecting the visible tab again starts no transaction; a SubpageInteractive page is
        // asked to refresh instead.
        boolean sameFragment = currentFragment != null && currentFragment.equals(fragment);
        if (sameFragment) {
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, sameFragment, handler);
            }
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The isHidden check avoids queuing a second hide for a fragment that is already hidden.
        if (currentFragment != null && !currentFragment.isHidden()) {
            fragmentTransaction.hide(currentFragment);
        }
        // A fragment is added the first time it is shown. Afterwards it is only shown again and
        // refreshed when it supports SubpageInteractive.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        } else {
            fragmentTransaction.show(fragment);
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + fragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, sameFragment, handler);
            }
        }
        fragmentTransaction.commit();
        // The field is set as soon as the transaction is committed, without waiting for it to run,
        // so the next call compares against the new fragment.
        currentFragment = fragment;
    }

    @Override
    public void switchToTabType(String tag, int tabIndex, String actualCode) {
        // Each tab fragment reached here must be a BaseScanFragment, or the cast fails.
        BaseScanFragment baseScanFragment = (BaseScanFragment) fragments.get(tabIndex);
        // The code is stored before the tab is checked, so the refresh triggered by the check can
        // see it. If tabIndex is already selected, check fires no listener and the value stays
        // pending.
        baseScanFragment.setPendingValue(actualCode);
        segmentGroup.check(tabIndex);
    }
}
