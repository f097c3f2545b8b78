/*
 * Hosts a segmented tab bar over one fragment container, with one fragment per tab. Each fragment
 * is built from a router path and receives its tab position and the factory name and id given at
 * launch. initData finds the views and adds one radio button per label, using the label's position
 * as the button id. It then restores or validates the selected index, builds the fragments, checks
 * the button and shows the matching fragment. Because ids equal positions, the checked-change
 * listener and switchToTabType use an id directly as an index into fragments.
 */
package com.weltalia.cloth.ui.home.flow.washmanage;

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

@Route(path = "/home/sub/washmanage/")
public class WashManage extends ArouterActivity implements ScanInteract {
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView infoText;
    public FrameLayout fragmentContainer;
    public SegmentedGroup segmentGroup;

    /**
     * Selected tab position: set from the launch extra, replaced by the saved value on recreation
     * or reset to 0 when out of range, and updated by the checked-change listener.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Fragment last shown by switchFragment; null until the first switch, and compared with equals
     * to detect a repeated selection.
     */
    public Fragment currentFragment;
    /**
     * Indexed by tab position in route-list order, which must match the button ids for
     * fragments.get(checkedId) to pick the right tab.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Autowired
    public String selectedFactoryName = "";

    @Autowired
    public String selectedFactoryId = "";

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
        segmentGroup = (SegmentedGroup) findViewById(R.id.segment);

        //洗涤选项
        List<String> data = Arrays.asList(new String[]{});

        // Buttons are added before the listener is attached, so the default button checked in
        // createSegmentButton triggers no tab switch here.
        addSegmentButtons(data, segmentGroup);

        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId works as an index only because createSegmentButton sets each button's
                // id to its position.
                defaultIndex = checkedId;
                WashManage.this.switchFragment(fragments.get(defaultIndex));
            }
        });

        if (savedInstanceState != null) //如果是被回收，则恢复
        {
            // After recreation the FragmentManager restores the fragment left in the container; it
            // is hidden because new fragment instances are built below and added on top of it.
            Fragment item =  getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if(item != null) //有fragment，则先隐藏
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(item);
                transaction.commit();
            }
            // Restores the tab that was selected before recreation, in place of the value from the
            // launch extra.
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        }
        else  // 第一次进入时校验序号
        {
            if (defaultIndex < 0 || defaultIndex >= data.size()) //没指定默认显示哪个，或者序号超界了，就默认显示第一个
            {
                defaultIndex = 0;
            }
        }

        List<String> routes = Arrays.asList(new String[]{});

        for (int i = 0; i < routes.size(); i++) {
            Fragment fragment;
            // Each route yields a new fragment from navigation(); the int extra carries its
            // position i, and the cast requires every route to resolve to a Fragment.
            fragment = (Fragment) ARouter.getInstance().build(routes.get(i))
                    .withInt(StringFogRuntime.b(new byte[]{}), i)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
                    .navigation();
            fragments.add(fragment);
        }

        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the page background dismisses the soft keyboard.
                hideKeyboard();
            }
        });

        segmentGroup.check(defaultIndex);
        // If check already fired the listener, this call finds the target current and only
        // refreshes it; otherwise it performs the first show.
        switchFragment(fragments.get(defaultIndex));
    }

    private void addSegmentButtons(List<String> buttonTextList, SegmentedGroup segmentedGroup) {
        for (int i = 0; i < buttonTextList.size(); i++) {
            RadioButton button = createSegmentButton(buttonTextList, i);

            // 设置布局参数
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            segmentedGroup.addView(button, layoutParams);
        }

        // 动态添加RadioButton后，刷新分段控件的背景
        segmentedGroup.updateBackground();
    }

    @NonNull
    private RadioButton createSegmentButton(List<String> buttonTextList, int i) {
        RadioButton button = new RadioButton(this);
        button.setText(buttonTextList.get(i));
        if (i == defaultIndex) {
            button.setChecked(true);
        }
        button.setId(i); //直接用序号作为id

        // 设置其他需要的参数
        button.setTextColor(button.getResources().getColorStateList(R.drawable.button_text_color));
        button.setGravity(Gravity.CENTER);
        // With the radio circle removed, only the centred text is left, coloured by the state list
        // so the selection shows.
        button.setButtonDrawable(null);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0);
        return button;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are dropped, and OK results reach only the visible fragment, not
        // the hidden tabs.
        if (resultCode == RESULT_OK)
        {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Hides the previous fragment instead of removing it, so each tab keeps its state. A fragment
     * not yet added is added; an added one is shown and, if it is SubpageInteractive, refreshed.
     * Choosing the current fragment again only refreshes it.
     */
    private void switchFragment(Fragment targetFragment) {
        hideKeyboard();
        boolean sameFragment = currentFragment != null && currentFragment.equals(targetFragment);
        if (!sameFragment) { //不同界面
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null && !currentFragment.isHidden()) { //之前的界面还在显示，则隐藏
                transaction.hide(currentFragment);
            }
            if (!targetFragment.isAdded()) //没有加入的界面
            {
                transaction.add(R.id.fragment_container, targetFragment);

            } else { //已经加入的界面，重新显示
                transaction.show(targetFragment);
                if (targetFragment instanceof SubpageInteractive) {
                    Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + targetFragment.getClass().getSimpleName());
                    ((SubpageInteractive) targetFragment).refreshWithNewRequest(null, sameFragment, handler);
                }
            }
            transaction.commit();
            // Recorded right after the commit so that the next call can hide this fragment or
            // detect a repeated selection.
            currentFragment = targetFragment;
        } else //相同界面
        {
            if (targetFragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) targetFragment).refreshWithNewRequest(null, sameFragment, handler);
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void switchToTabType(String subName, int type, String requestFilter) {
        // type is taken as a tab position, and the cast requires that tab's fragment to be a
        // BaseScanFragment. The pending value is set before check starts the switch through the
        // listener.
        BaseScanFragment targetFragment = (BaseScanFragment)fragments.get(type);
        targetFragment.setPendingValue(requestFilter);
        segmentGroup.check(type);
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Returns the title bar as the position for the return flag, even though isSendReturnFlag
        // returns false.
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
