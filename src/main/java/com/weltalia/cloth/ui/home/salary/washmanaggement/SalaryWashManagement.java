/*
 * Hosts a segmented tab bar above a fragment container. Each tab button's id equals its index, and
 * that index selects the matching entry in fragments. Each fragment is built from an ARouter path
 * and receives its position as an int extra. defaultIndex picks the starting tab: the router may
 * preset it, a fresh start resets an out-of-range value to 0, and a re-creation reads it from
 * saved state. switchFragment hides the current fragment and then adds or shows the target, so
 * fragments stay alive across tab switches. Activity results with RESULT_OK are forwarded to the
 * visible fragment only.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/washmanagement/")
public class SalaryWashManagement extends ArouterActivity {
    /**
     * Null until the first switchFragment call, then always the fragment last shown.
     */
    public Fragment currentFragment;
    /**
     * Position i holds the fragment for the tab whose button id is i.
     */
    public final ArrayList<Fragment> fragments = new ArrayList();
    public SegmentedGroup tabGroup;
    public LinearLayout rootLayout;
    public CellTitleBar titleBar;
    public TextView infoText;
    public FrameLayout fragmentContainer;

    /**
     * Kept equal to the checked tab's id by the tab change listener, so it always names the
     * visible tab after startup.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Buttons with zero width and weight 1 share the row equally. updateBackground is called once,
     * after all buttons are added.
     */
    private void addTabs(List<String> tabTextList, SegmentedGroup tabGroup) {

        for (int i = 0; i < tabTextList.size(); i++) {

            RadioButton button = createTabButton(tabTextList, i);
            RadioGroup.LayoutParams radioParam = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            radioParam.weight = 1;
            tabGroup.addView(button, radioParam);
        }
        tabGroup.updateBackground();
    }

    @NonNull
    private RadioButton createTabButton(List<String> tabTextList, int i) {


        RadioButton button = new RadioButton(this);
        button.setText(tabTextList.get(i));
        // Pre-checks the starting tab; initData also calls tabGroup.check with the same index
        // later.
        if (i == defaultIndex) {
            button.setChecked(true);
        }

        // The id doubles as the list index, and the change listener uses checkedId directly as a
        // fragments index.
        button.setId(i);
        button.setTextColor(button.getResources().getColorStateList(R.drawable.button_text_color));
        button.setGravity(Gravity.CENTER);
        // Removes the radio circle so the button shows only as a text segment.
        button.setButtonDrawable(null);

        button.setTextSize(Dimension.SP, 16);
        button.setPadding(DeviceUtil.dpToPx(5), 0, DeviceUtil.dpToPx(5), 0);
        return button;
    }

    /**
     * Hiding instead of removing keeps each fragment's views and state, so returning to a tab
     * restores it.
     */
    private void switchFragment(Fragment targetFragment) {

        hideKeyboard();

        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // The first visit adds the fragment. Later visits show it again, and a fragment
        // implementing SubpageInteractive is told to refresh with the activity's handler.
        if (!targetFragment.isAdded()) {
            ft.add(R.id.fragment_container, targetFragment);
        } else {
            ft.show(targetFragment);

            if (targetFragment instanceof SubpageInteractive) {

                boolean fromChild = currentFragment.equals(currentFragment);

                ((SubpageInteractive) targetFragment).refreshWithNewRequest(null, fromChild, handler);
            }

        }
        // The commit runs asynchronously, but currentFragment is updated at once so the next
        // switch hides the right fragment.
        ft.commit();
        currentFragment = targetFragment;
    }

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Returns false; onActivityResult below forwards results to the current fragment itself.
     */
    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void initData(Bundle savedState) {
        super.initData(savedState);

        rootLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoText = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        tabGroup = findViewById(R.id.segment);

        // The number of labels sets the valid range that defaultIndex is checked against below.
        List<String> tabTextList = Arrays.asList(new String[]{});

        addTabs(tabTextList, tabGroup);

        // Keeps defaultIndex in step with the selected tab and swaps in the fragment at that
        // index.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                defaultIndex = checkedId;
                switchFragment(fragments.get(defaultIndex));
            }
        });
        //页面重建时恢复状态
        if (savedState != null) {

            // After re-creation the fragment manager restores the previously shown fragment into
            // the container; it is hidden so it does not overlap the fragment switched in below.
            androidx.fragment.app.Fragment storedFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

            if (storedFragment != null) {
                androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(storedFragment);
                ft.commit();
            }

            // The restored index is taken as it is, without the range check applied on a fresh
            // start.
            defaultIndex = savedState.getInt(StringFogRuntime.b(new byte[]{}));

        } else if (defaultIndex < 0 || defaultIndex >= tabTextList.size()) {
            defaultIndex = 0;
        }

        List<String> fragmentArouterPathList = Arrays.asList(new String[]{});

        for (int i = 0; i < fragmentArouterPathList.size(); i++) {

            // Each route is resolved to a Fragment, and the cast assumes every path names one. The
            // int extra tells each fragment its own tab position.
            Fragment fragment = (Fragment) ARouter.getInstance().build(fragmentArouterPathList.get(i)).withInt(StringFogRuntime.b(new byte[]{}), i).navigation();

            fragments.add(fragment);
        }

        // Tapping empty page space dismisses the soft keyboard.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();

            }
        });

        // Syncs the tab bar to the final index and then shows its fragment.
        tabGroup.check(defaultIndex);
        switchFragment(fragments.get(defaultIndex));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped before any forwarding.
        if (resultCode != RESULT_OK) return;

        SerializationService serializer = ARouter.getInstance().navigation(SerializationService.class);
        // Only the fragment currently shown receives the result; hidden fragments never see it.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
