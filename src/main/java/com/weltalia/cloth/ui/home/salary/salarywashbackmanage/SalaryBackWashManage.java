/*
 * Hosts a tabbed screen. Segmented radio buttons choose which fragment from `fragments` is shown
 * in `fragment_container`. Each button's id equals its position, so a checked id doubles as an
 * index into `fragments`. `defaultIndex` is the shared selected index: it comes from the Intent or
 * saved state, is range-checked only on a fresh start, and is updated by the tab listener.
 * Fragments are built through ARouter, one per path, each receiving its position as an int
 * argument. switchFragment hides the old fragment and adds or shows the new one, and activity
 * results go only to the fragment currently shown.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage;

import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.android.arouter.facade.Postcard;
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

@Route(path = "/home/sub/salarywashbackmanage/")
public class SalaryBackWashManage extends ArouterActivity {
    
    /**
     * Public so the ARouter injector can write it. Because tab ids equal positions, this value is
     * used both as a tab id and as a list index.
     */
    @Autowired
    public int defaultIndex;
    
    public LinearLayout rootLayout;
    public FrameLayout fragmentContainer;
    
    public TextView infoText;
    public SegmentedGroup segmentGroup;
    public CellTitleBar titleBar;
    /**
     * Indexed in the same order as the tabs, so `fragments.get(checkedId)` matches the tapped
     * button.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The visible fragment. It stays null until the first switchFragment call.
     */
    public Fragment currentFragment;
    
    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }
    
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }
    
    @Override
    public String getPageName() {
        return null;
    }
    
    @Override
    public void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        rootLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoText = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        
        segmentGroup = findViewById(R.id.segment);
        List<String> titles = Arrays.asList(new String[]{});
        
        addTabs(titles, segmentGroup);
        // checkedId is used directly as a list index, which works only because createTabButton
        // sets each button's id to its position.
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                defaultIndex = checkedId;
                switchFragment(fragments.get(defaultIndex));
            }
        });
        // After a restore, the fragment manager brings back the previously attached fragment. The
        // loop below builds fresh instances, so the restored one is hidden to keep it from showing
        // underneath the new selection.
        if (savedInstance != null) {
            Fragment safeFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (safeFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(safeFragment);
                transaction.commit();
            }
            // On restore, the saved index takes precedence over the Intent extra.
            defaultIndex = savedInstance.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            // This falls back to the first tab; with three titles, -1 or 5 becomes 0, while 2
            // stays 2.
            if (defaultIndex < 0 || defaultIndex >= titles.size()) {
                defaultIndex = 0;
            }
        }
        String[] paths = new String[]{};
        
        for (int i = 0,
             length = paths.length;
             i < length;
             i++) {
            // Each fragment receives its position i under the same argument key. The ARouter
            // navigation result is cast, so each path must resolve to a Fragment.
            Postcard postcard = ARouter.getInstance().build(paths[i]).withInt(StringFogRuntime.b(new byte[]{}), i);
            Fragment fragment = (Fragment) postcard.navigation();
            fragments.add(fragment);
        }
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // The tab buttons were created before `defaultIndex` was restored or range-checked, so
        // this call brings the checked button in line with the final index.
        segmentGroup.check(defaultIndex);
        switchFragment(fragments.get(defaultIndex));
    }
    
    /**
     * Width 0 with weight 1 makes the tabs share the row equally. The background is updated once,
     * after all buttons have been added.
     */
    private void addTabs(List<String> titles, SegmentedGroup segmentedGroup) {
        for (int i = 0; i < titles.size(); ++i) {
            RadioButton radioButton = createTabButton(titles, i);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            segmentedGroup.addView(radioButton, layoutParams);
        }
        segmentedGroup.updateBackground();
    }
    
    @NonNull
    private RadioButton createTabButton(List<String> titles, int i) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(titles.get(i));
        if (i == defaultIndex) {
            radioButton.setChecked(true);
        }
        radioButton.setId(i);
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int horizontalPadding = DeviceUtil.dpToPx(5);
        radioButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        return radioButton;
    }
    
    @Override
    public void bindViews(Bundle savedInstance) {
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, and only to the visible fragment; other result
        // codes stop here.
        if (resultCode == RESULT_OK) {
            SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    
    /**
     * Hides the keyboard, hides the previous fragment, then adds the target on its first visit or
     * shows it again. Only on a revisit does a SubpageInteractive fragment get
     * refreshWithNewRequest, so returning to a tab reloads it.
     */
    private void switchFragment(Fragment fragment) {
        hideKeyboard();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        } else {
            transaction.show(fragment);
            if (fragment instanceof SubpageInteractive) {
                SubpageInteractive pageInteractive = (SubpageInteractive) fragment;
                pageInteractive.refreshWithNewRequest(null, currentFragment.equals(currentFragment), handler);
            }
        }
        transaction.commit();
        // Tracked after the commit so that the next switch hides this fragment and activity
        // results reach it.
        currentFragment = fragment;
    }
    
    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;//由这里设置
    }
    
    @Override
    public boolean isSendReturnFlag() {
        return false;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
