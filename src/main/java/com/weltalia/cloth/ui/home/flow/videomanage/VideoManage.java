/*
 * Hosts four tab fragments in one container and switches between them by hiding the visible one
 * and then showing or adding the chosen one. initData builds one RadioButton per tab title, with
 * the button's view id set to its position, and then creates one fragment per route path. Tab i
 * therefore maps to fragments.get(i), so both lists must stay the same length. The tab listener,
 * switchFragment and onActivityResult all read or update defaultIndex and currentFragment.
 * Activity results and video upload events are passed on to whichever fragment is currently
 * visible.
 */
package com.weltalia.cloth.ui.home.flow.videomanage;

import app.common.ActivityStack;
import app.common.DeviceUtils;
import app.common.LogUtils;
import app.fragment.ResultCallback;
import com.alibaba.android.arouter.launcher.ARouter;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.tencent.qcloud.xiaoshipin.common.ShortVideoDialog;
import com.tencent.qcloud.xiaoshipin.event.VideoUploadEvent;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/videomanage/")
public class VideoManage extends ArouterActivity {

    /**
     * Tab to open first. ARouter fills it from the "defaultIndex" extra; on a fresh launch an
     * out-of-range value falls back to 0.
     */
    @Autowired
    public int defaultIndex;


    public LinearLayout fullLayout;
    public CellTitleBar titleBar;


    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }


    public FrameLayout fragmentContainer;
    public SegmentedGroup segmentedGroup;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Fragment currently in fragment_container; null until the first switchFragment.
     */
    public Fragment currentFragment;


    @Override
    public void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoText = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentedGroup = findViewById(R.id.segment);


        List<String> tabTitles = Arrays.asList("下单待录", "下单录完", "缩水待录", "缩水录完");

        addTabs(tabTitles, segmentedGroup);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio button ids are the tab positions 0 to 3, so checkedId doubles as the index
                // into fragments.
                defaultIndex = checkedId;
                switchFragment(fragments.get(defaultIndex));
            }
        });


        // When the process is recreated, the fragment manager restores the old fragment into the
        // container, while fresh fragments are created through ARouter below, so the restored one
        // is hidden to keep it from showing underneath.
        if (savedInstance != null) {
            //进程回收
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment greenFragmentInOld = supportFragmentManager.findFragmentById(R.id.fragment_container);
            if (null != greenFragmentInOld) {
                //隐藏当前的Fragment
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                ft.hide(greenFragmentInOld);
                ft.commit();
            }
            //取出保存的值
            defaultIndex = savedInstance.getInt("defaultIndex");
        } else {
            // Only a fresh launch is range-checked: with four titles, an extra of 7 or -1 becomes
            // 0.
            if (defaultIndex < 0 || defaultIndex >= tabTitles.size()) {
                defaultIndex = 0;
            }
        }


        List<String> paths = Arrays.asList("/home/sub/videomanage/ordertodo/", "/home/sub/videomanage/orderdone/", "/home/sub/videomanage/shrinktodo/", "/home/sub/videomanage/shrinkdone/");


        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            // Each fragment receives its own position as defaultIndex, so fragment i knows it
            // serves tab i.
            Fragment tmpF = (Fragment) ARouter.getInstance().build(path).withInt("defaultIndex", i).navigation();
            fragments.add(tmpF);
        }


        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });


        // If this tab was already checked when the buttons were built, check() does not change the
        // selection and the listener does not fire, so the fragment is shown explicitly here. If
        // the listener did fire, currentFragment already matches and the second switch is skipped.
        segmentedGroup.check(defaultIndex);
        //这里主动显示
        if (currentFragment != fragments.get(defaultIndex)) {
            switchFragment(fragments.get(defaultIndex));
        }

    }


    public TextView infoText;

    /**
     * 添加 Tab 选项卡
     */
    private void addTabs(List<String> tabTitles, SegmentedGroup segmented) {
        for (int i = 0; i < tabTitles.size(); i++) {
            RadioButton tabButton = createTabButton(tabTitles, i);
            RadioGroup.LayoutParams para = new RadioGroup.LayoutParams(0, -1);
            para.weight = 1;
            segmented.addView(tabButton, para);
        }
        segmented.updateBackground();
    }

    @NonNull
    private RadioButton createTabButton(List<String> tabTitles, int i) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(tabTitles.get(i));
        if (i == defaultIndex) {
            radioButton.setChecked(true);
        }
        radioButton.setId(i);
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DeviceUtils.dpToPx(5), 0, DeviceUtils.dpToPx(5), 0);
        return radioButton;
    }


    /**
     * Adds the target fragment on first use and only shows it on later visits. Only a re-shown
     * fragment that implements ResultCallback is sent postResult, so a newly added one gets no
     * callback. currentFragment is updated right after commit.
     */
    private void switchFragment(Fragment fragment) {
        hideKeyboard();
        //切换Fragment代码
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null != currentFragment) {
            //隐藏之前的Fragment
            fragmentTransaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        } else {
            fragmentTransaction.show(fragment);

            if (fragment instanceof ResultCallback) {
                boolean isRebuild = (currentFragment.equals(currentFragment));
                ((ResultCallback) fragment).postResult(null, isRebuild, handler);
            }
        }
        fragmentTransaction.commit();
        currentFragment = fragment;
    }


    @Override
    public boolean isSendReturnFlag() {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped and never reach a fragment.
        if (resultCode != RESULT_OK) {
            return;
        }
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);

        //手动切换到下单待录  同时调用fragment的回调
        if (requestCode == 9) {
            segmentedGroup.check(0);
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }


    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public void onEvent(Object event) {
        super.onEvent(event);

        // A finished upload is turned into a result under ShortVideoDialog.UploadVideoRequestCode,
        // OK on success and cancelled otherwise. It goes to the visible fragment without the
        // RESULT_OK filter used in onActivityResult.
        if (event instanceof VideoUploadEvent) {
            VideoUploadEvent videoUploadEvent = (VideoUploadEvent) event;
            LogUtils.logVerboseSafe("video", "UploadVideoRequestCode onEvent" + videoUploadEvent);
            ActivityStack.finishAbove(this);
            if (currentFragment != null) {
                currentFragment.onActivityResult(ShortVideoDialog.UploadVideoRequestCode,  videoUploadEvent.success ? RESULT_OK : RESULT_CANCELED, videoUploadEvent.dataInIntent());
            }
        }
    }
}
