/*
 * Hosts a row of segmented tabs above a fragment container, with one tab button and one routed
 * fragment per position, so that tab i shows fragment i. initData finds the views, builds the
 * buttons, settles the starting index from saved state or the Intent, builds the fragments through
 * ARouter with the factory name and id, and then selects the starting tab. Tab changes, scan
 * requests and the first display all end in switchFragment. Results from started activities are
 * forwarded to the visible fragment.
 */
package com.weltalia.cloth.ui.home.flow.patternmanage;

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

@Route(path = "/home/sub/patternmanage/")
public class PatternManage extends ArouterActivity implements ScanInteract {
    /**
     * Fragments in tab order; a tab button's id is its index here, which is how the checked-change
     * listener and switchToTabType find the fragment to show.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    @Autowired()
    public String selectedFactoryName = "";
    @Autowired()
    public String selectedFactoryId = "";
    /**
     * Index of the selected tab, filled from the Intent, replaced from saved state on restore, and
     * updated on each tab change.
     */
    @Autowired()
    public int defaultIndex;
    public SegmentedGroup segmentGroup;
    public CellTitleBar titleBar;
    public TextView infoText;
    /**
     * Fragment currently shown in the container; null until the first switchFragment call.
     */
    public Fragment currentFragment;
    public FrameLayout fragmentContainer;
    public LinearLayout fullLayout;

    /**
     * 添加多个tab到segmentgroup
     */
    private void addTabButtons(List<String> stringList, SegmentedGroup parentRadioGroup) {
        // Width 0 with weight 1 makes every tab take an equal share of the group's width.
        for (int i = 0; i < stringList.size(); i++) {
            RadioButton button = createTabButton(stringList, i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            parentRadioGroup.addView(button, params);
        }

        // Called once after all buttons are added, so the group restyles with the full set of
        // segments.
        parentRadioGroup.updateBackground();
    }

    @NonNull
    private RadioButton createTabButton(List<String> stringList, int i) {
        RadioButton button = new RadioButton(this);
        button.setText(stringList.get(i));
        // This runs before defaultIndex is range-checked in initData, so an out-of-range index
        // leaves no button checked here; the later check call selects the corrected tab.
        if (i == defaultIndex) {
            button.setChecked(true);
        }
        button.setId(i);
        button.setTextColor(button.getResources().getColorStateList(R.drawable.button_text_color));
        button.setGravity(Gravity.CENTER);
        button.setButtonDrawable(null);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(DeviceUtil.dpToPx(5), 0, DeviceUtil.dpToPx(5), 0);
        return button;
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
        infoText = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentGroup = findViewById(R.id.segment);
        List<String> stringList = Arrays.asList();

        addTabButtons(stringList, segmentGroup);
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps defaultIndex in step with the tab the user picked.
                defaultIndex = checkedId;
                switchFragment(fragments.get(checkedId));
            }
        });


        if (savedInstanceState != null) {
            // After a restore the fragment manager has already put a fragment back into the
            // container; hiding it keeps it from staying visible next to the new fragments built
            // below.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(fragment);
                ft.commit();
            }
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {//用默认值打开
            // Out-of-range indexes fall back to the first tab; for example, 5 with three titles
            // becomes 0.
            if (defaultIndex < 0 || defaultIndex >= stringList.size()) {
                defaultIndex = 0;
            }
        }

        List<String> routerList = Arrays.asList();
        for (int i = 0; i < routerList.size(); i++) {
            // Each route receives its tab index and the factory name and id, with null or empty
            // values sent as an empty string. It is added in route order, so positions line up
            // with the tab ids.
            Fragment fragment = (Fragment) ARouter.getInstance().build(routerList.get(i)).withInt(StringFogRuntime.b(new byte[]{}), i)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
                    .navigation();
            fragments.add(fragment);
        }

        //点击录入界面，隐藏键盘
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // If check changes the selection, the listener already switches, and the next call then
        // takes switchFragment's same-fragment branch; if the tab was already checked, only the
        // next call switches.
        segmentGroup.check(defaultIndex);
        switchFragment(fragments.get(defaultIndex));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void switchToTabType(String type, int tabIndex, String number) {
        // The number is stored on the target fragment before its tab is checked, so it is already
        // in place when the listener shows that fragment.
        BaseScanFragment baseScanFragment = (BaseScanFragment) fragments.get(tabIndex);
        baseScanFragment.setPendingValue(number);
        segmentGroup.check(tabIndex);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped without reaching any fragment.
        if (resultCode != RESULT_OK) {
            return;
        }
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Request code 9 first returns to the first tab. When the selection changes, check fires
        // the listener, which makes fragment 0 current before the result is forwarded to it.
        if (requestCode == 9) {
            segmentGroup.check(0);
            defaultIndex = 0;
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctb:

                break;
            default:
                break;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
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
     * Hides the keyboard, then makes targetFragment the visible one in a single transaction.
     * Reselecting the current fragment only asks it to refresh, with isSame true, when it
     * implements SubpageInteractive. Otherwise the shown fragment is hidden, and the target is
     * either added on first use or shown and refreshed with isSame false. A fragment added for the
     * first time gets no refresh call.
     */
    private void switchFragment(Fragment targetFragment) {
        //隐藏键盘
        hideKeyboard();
        boolean isSame = currentFragment != null && currentFragment.equals(targetFragment);
        if (isSame) {
            if (targetFragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) targetFragment).refreshWithNewRequest(null, isSame, handler);
            }
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // hide current
        if (currentFragment != null && !currentFragment.isHidden()) {
            ft.hide(currentFragment);
        }

        // then show the target fragment
        if (!targetFragment.isAdded()) {
            ft.add(R.id.fragment_container, targetFragment);
        } else {
            ft.show(targetFragment);
            if (targetFragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}),
                        StringFogRuntime.b(new byte[]{}) + targetFragment.getClass().getSimpleName());
                ((SubpageInteractive) targetFragment).refreshWithNewRequest(null, isSame, handler);
            }
        }
        ft.commit();
        // currentFragment changes at once, although commit applies the transaction later, so the
        // next call compares against the new target.
        currentFragment = targetFragment;
    }


}
