/*
 * Activity that hosts routed fragments behind a segmented tab bar, where each radio button's id
 * equals its tab index and picks the fragment at the same position in fragments. initData builds
 * the buttons, creates one fragment per URL through ARouter with its index and the injected
 * factory name and id, then checks and shows the starting tab. showFragment hides the current
 * fragment and adds or shows the new one in one transaction, asking SubpageInteractive fragments
 * to refresh when shown again or selected again. switchToTabType lets a scan jump to a tab, and
 * successful activity results go to the visible fragment.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage;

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

@Route(path = "/home/sub/cutmanage/")
public class CutManage extends ArouterActivity implements ScanInteract {

    /**
     * Injected from the Intent by the generated autowired class; on a fresh start initData resets
     * it to 0 when it is out of range.
     */
    @Autowired()
    public int defaultIndex;
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView infoView;
    public FrameLayout fragmentContainer;
    public SegmentedGroup segmentGroup;

    /**
     * Fragment last committed by showFragment; null until the first call.
     */
    public Fragment currentFragment;
    /**
     * Indexed like the tab buttons and filled once in initData, in URL order.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public int setRootView() {
        return (R.layout.page_createfloworder_impl);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);

        infoView = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentGroup = findViewById(R.id.segment);
        List<String> titleList = Arrays.asList(new String[]{
        });
        // Buttons are added before the listener is attached, so pre-checking the starting button
        // while building cannot reach showFragment while fragments is still empty.
        addRadioButtons(titleList, segmentGroup);
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button id is the tab index set in createRadioButton, so it indexes fragments
                // directly.
                defaultIndex = checkedId;
                showFragment(fragments.get(defaultIndex));
            }
        });

        if (savedInstanceState != null) {
            // After a restore, the framework recreates the previously shown fragment in the
            // container; hiding it keeps it from overlapping the fresh fragment instances created
            // below.
            Fragment fragment =
                    getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                // Do not call showFragment here.
                FragmentTransaction localFragmentTransaction =
                        getSupportFragmentManager().beginTransaction();
                localFragmentTransaction.hide(fragment);
                localFragmentTransaction.commit();
            }
            // On restore, the saved tab index replaces the value from the Intent.
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            // With three titles, for example, an incoming 3 or -1 falls back to tab 0.
            if (defaultIndex < 0 || defaultIndex >= titleList.size()) {
                defaultIndex = 0;
            }
        }

        List<String> urlList = Arrays.asList(new String[]{
        });
        for (int i = 0; i < urlList.size(); i++) {
            // Each fragment gets its position plus the factory name and id, with null or empty
            // values sent as an empty string.
            Fragment fragment =
                    (Fragment) ARouter.getInstance()
                            .build(urlList.get(i))
                            .withInt(StringFogRuntime.b(new byte[]{}), i)
                            .withString(StringFogRuntime.b(new byte[]{}),
                                    TextUtils.isEmpty(selectedFactoryName) ? ""
                                    : selectedFactoryName)
                            .withString(StringFogRuntime.b(new byte[]{}),
                                    TextUtils.isEmpty(selectedFactoryId) ? ""
                                    : selectedFactoryId)
                            .navigation();
            fragments.add(fragment);
        }

        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // check notifies the listener only when the checked id changes; if it does, showFragment
        // runs from there and the call below takes the same-fragment refresh path.
        segmentGroup.check(defaultIndex);

        showFragment(fragments.get(defaultIndex));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /*
     * ScanInteract start.
     */
    @Override
    public void switchToTabType(String id, int index, String factoryName) {
        // The cast requires the fragment at index to be a BaseScanFragment; the pending value is
        // set before the tab is checked, and checking is what shows that fragment.
        BaseScanFragment scanFragment = (BaseScanFragment) fragments.get(index);
        scanFragment.setPendingValue(factoryName);
        segmentGroup.check(index);
    }

    /* ScanInteract end. */

    @Override
    public String getPageName() {
        return null;
    }

    private void addRadioButtons(List<String> titleList, SegmentedGroup ll) {

        for (int i = 0; i < titleList.size(); i++) {
            // Initialize a new instance of radio button
            RadioButton radioButton = createRadioButton(titleList, i);
            // Initialize a new instance of radio group layout parameters
            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                    0,
                    RadioGroup.LayoutParams.MATCH_PARENT);
            rprms.weight = 1.0f;
            // Add the radio button to radio group
            ll.addView(radioButton, rprms);
        }
        ll.updateBackground();
    }

    @NonNull
    private RadioButton createRadioButton(List<String> titleList, int i) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(titleList.get(i));
        // Pre-checking marks the starting tab, and the id set below is what ties each button to
        // its fragment index.
        if (i == defaultIndex) {
            radioButton.setChecked(true);
        }
        radioButton.setId(i);
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        // Remove the button circle or radio indicator
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0);
        return radioButton;
    }

    private void showFragment(Fragment fragment) {
        hideKeyboard();
        // Selecting the shown fragment again runs no transaction and only asks a
        // SubpageInteractive fragment to refresh with back set to true.
        boolean back = fragment.equals(currentFragment);
        if (back) {
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + currentFragment
                        .getClass()
                        .getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, back, handler);
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && !currentFragment.isHidden()) {
            transaction.hide(currentFragment);
        }
        // The first display adds the fragment to the container; later displays only show it and
        // ask for a refresh with back set to false.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        } else {
            transaction.show(fragment);
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + fragment
                        .getClass()
                        .getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, back, handler);
            }
        }
        transaction.commit();
        // Recorded so the next call can hide it and can detect a repeated selection.
        currentFragment = fragment;
    }

    /**
     * Both factory values default to empty when the Intent has no such extra.
     */
    @Autowired()
    public String selectedFactoryName = "";
    @Autowired()
    public String selectedFactoryId = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on, and only to the current fragment.
        if (resultCode == RESULT_OK) {
            SerializationService serializationService =
                    ARouter.getInstance().navigation(SerializationService.class);
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Null until initData has looked up the title bar.
        return titleBar;
    }
}
