/*
 * Hosts a row of segmented tab buttons above one fragment container, with one child fragment per
 * tab. Each fragment is built through ARouter from a route path and receives its tab index plus
 * the selected factory name and id. initData does the setup in order: it builds the buttons,
 * attaches the checked-change listener, restores or clamps defaultIndex, creates the fragments,
 * and then checks and shows the starting tab. Every tab change goes through switchFragment, which
 * hides the old fragment and adds or shows the new one. Successful activity results go only to the
 * visible fragment, and scan input can jump to a tab through switchToTabType.
 */
package com.weltalia.cloth.ui.home.flow.approvedfloworder;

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

@Route(path = "/home/sub/approvedfloworder/")
public class ApprovedFloworder extends ArouterActivity implements ScanInteract {
    /**
     * Index of the tab to show. It comes from the Intent through the generated injector or from
     * saved state, and it follows the checked button id, because each button's id equals its tab
     * position.
     */
    @Autowired
    public int defaultIndex;

    @Autowired
    public String selectedFactoryName = "";

    @Autowired
    public String selectedFactoryId = "";

    /**
     * Child fragments in tab order. A fragment's position here must match the id of its
     * RadioButton, because the listener and switchToTabType index this list by that id.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Fragment committed as visible by the last switchFragment call. It is compared with the
     * requested fragment to tell a reselect from a real switch.
     */
    public Fragment currentFragment;

    public FrameLayout fragmentContainer;

    public CellTitleBar titleBar;

    public ArrayList<RadioButton> radioButtons = new ArrayList<>();

    public SegmentedGroup segmentedGroup;
    public TextView infoView;
    public LinearLayout layoutFull;

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoView = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentedGroup = findViewById(R.id.segment);

        // ✅ 设置顶部 TabBar 状态
        List<String> titles = Arrays.asList();
        // The buttons are created before the listener is attached, so the setChecked call in
        // createRadioButton cannot trigger a fragment switch while the fragment list is still
        // empty.
        setupRadioButtons(titles, segmentedGroup);

        // ✅ 设置 segmentedGroup 切换监听器
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId can be used as a list index because createRadioButton gives each
                // button its position as its id.
                defaultIndex = checkedId;
                Fragment fragment = fragments.get(checkedId);
                switchFragment(fragment);
            }
        });

        // After recreation the fragment manager may restore a fragment into the container. Hiding
        // it keeps it from showing over the newly built fragments, and the saved index replaces
        // the injected one.
        if (savedInstanceState != null) {
            Fragment alreadyExistFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (alreadyExistFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(alreadyExistFragment);
                transaction.commit();
            }
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.decode(new byte[]{}));
        } else {
            // On a fresh launch an out-of-range index falls back to the first tab. For example, an
            // injected 5 with three titles becomes 0.
            if (defaultIndex < 0 || defaultIndex >= titles.size()) {
                defaultIndex = 0;
            }
        }

        // 通过 ARouter 创建各页签对应的 Fragment
        List<String> paths = Arrays.asList();
        for (int i = 0; i < paths.size(); i++) {
            // Each route's fragment gets its position and the factory name and id. A null or empty
            // name or id is sent as an empty string.
            Fragment fragment = (Fragment) ARouter.getInstance()
                    .build(paths.get(i))
                    .withInt(StringFogRuntime.decode(new byte[]{}), i)
                    .withString(StringFogRuntime.decode(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                    .withString(StringFogRuntime.decode(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
                    .navigation();

            fragments.add(fragment);
        }

        layoutFull.setOnClickListener(v -> {
            hideKeyboard();
        });

        // check() fires the listener only if that button is not already checked. switchFragment is
        // therefore called directly so the starting fragment is shown either way, and a repeat
        // call for the same fragment only refreshes it.
        segmentedGroup.check(defaultIndex);
        switchFragment(fragments.get(defaultIndex));
    }

    /**
     * Adds one button per title. A width of 0 with weight 1 splits the group evenly, and
     * updateBackground redraws the segmented styling once all buttons are added.
     */
    private void setupRadioButtons(List<String> titles, SegmentedGroup segmentedGroup) {
        for (int i = 0; i < titles.size(); i++) {
            RadioButton radioButton = createRadioButton(titles,i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            segmentedGroup.addView(radioButton, params);
            radioButtons.add(radioButton);
        }
        segmentedGroup.updateBackground();
    }

    @NonNull
    private RadioButton createRadioButton(List<String> titles,int i) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(titles.get(i));
        if (i == defaultIndex) {
            radioButton.setChecked(true);
        }
        // This id is the tab position that the checked-change listener and switchToTabType rely
        // on.
        radioButton.setId(i);
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        // Removing the button drawable hides the radio circle, so only the styled text shows.
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0);
        return radioButton;
    }

    private void switchFragment(Fragment fragment) {

        hideKeyboard();
        // Reselecting the visible fragment commits no transaction. A SubpageInteractive fragment
        // is refreshed with sameFg true, and any other fragment is left as it is.
        boolean sameFg = currentFragment != null && currentFragment.equals(fragment);

        if (sameFg) {
            //若类型相同
            //更新简报状态
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, sameFg, handler);
            }

            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // A single transaction hides the old fragment and adds or shows the new one, so the swap
        // is applied together.
        if (currentFragment != null && !currentFragment.isHidden()) {
            transaction.hide(currentFragment);
        }

        // A fragment that is added for the first time is not sent refreshWithNewRequest. Only a
        // fragment that is shown again is told to refresh, with sameFg false.
        if (!fragment.isAdded()) {
            // 页面未创建过，则进行首次加载
            transaction.add(R.id.fragment_container, fragment);
        } else {
            //已存在此fg
            transaction.show(fragment);
            //更新简报状态
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}) + fragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, sameFg, handler);
            }
        }
        transaction.commit();
        // currentFragment is set only on a real switch, after the commit is queued.
        currentFragment = fragment;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        // Returning false pairs with onActivityResult below, which forwards results itself and
        // only to currentFragment.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded. Cancelled or other results are dropped here after
        // the super call.
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
                Logger.logDebug(StringFogRuntime.decode(new byte[]{}), requestCode + StringFogRuntime.decode(new byte[]{}));
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // You can bind views here if needed
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar found in initData is the view returned as the return-flag position.
        return titleBar;
    }

    @Override
    public void switchToTabType(String code, int typeIndex, String data) {
        ((BaseScanFragment) fragments.get(typeIndex)).setPendingValue(data);
        segmentedGroup.check(typeIndex);
    }
}
