/*
 * Hosts a row of sub-pages under a segmented tab bar, one fragment per tab, showing one at a time.
 * initData builds the tab buttons and creates each fragment through ARouter, passing it its index
 * plus the selected factory name and id, then selects defaultIndex. Every tab change goes through
 * showFragment, which hides the current fragment and adds or shows the new one, asking
 * SubpageInteractive pages to refresh. Scan results switch tabs through switchToTabType, and
 * successful activity results are forwarded only to currentFragment.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage;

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

@Route(path = "/home/sub/qcmanage/")
public class QCManage extends ArouterActivity implements ScanInteract {
    public LinearLayout fullLayout;

    public CellTitleBar titleBar;
    public TextView infoText;
    public FrameLayout fragmentContainer;
    public SegmentedGroup segmentGroup;

    /**
     * A fragment's position in this list matches its tab button's id, which lets the
     * checked-change listener use that id directly as an index.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Selected tab. On a fresh start it is reset to 0 when out of range; after recreation it is
     * read back from saved state.
     */
    @Autowired
    public int defaultIndex;

    @Autowired
    public String selectedFactoryName = "";

    @Autowired
    public String selectedFactoryId = "";

    /**
     * The fragment now on screen; showFragment compares against it to tell re-selecting a tab from
     * switching to another.
     */
    public Fragment currentFragment;

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Returns false, and onActivityResult below forwards results to currentFragment itself.
     */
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
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoText = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentGroup = findViewById(R.id.segment);
        List<String> segmentTitles = Arrays.asList();
        addSegmentButtons(segmentTitles, segmentGroup);
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int position) {
                // position is the checked button's id, which createSegmentButton set to its index,
                // so it also indexes fragments.
                defaultIndex = position;
                showFragment(fragments.get(defaultIndex));
            }
        });
        //状态恢复时隐藏已存在的Fragment并还原选中下标
        if (savedInstanceState != null) {
            // The fragment manager re-attaches previously added fragments after recreation, so the
            // restored one is hidden to keep it from overlapping the newly built fragment that
            // showFragment adds.
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (f != null) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.hide(f);
                trans.commit();
            }
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            // For example, with three titles an incoming index of 5 or -1 becomes 0.
            if (defaultIndex < 0 || defaultIndex >= segmentTitles.size()) {
                defaultIndex = 0;
            }
        }
        List<String> pages = Arrays.asList(
        );
        for (int i = 0, size = pages.size(); i < size; i++) {
            // Each fragment gets its own index i plus the factory name and id, with null or empty
            // values sent as "" so receivers get a non-null string.
            Fragment fragment =
                    (Fragment) ARouter.getInstance()
                            .build(pages.get(i))
                            .withInt(StringFogRuntime.b(new byte[]{}), i)
                            .withString(StringFogRuntime.b(new byte[]{}),
                                    TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                            .withString(StringFogRuntime.b(new byte[]{}),
                                    TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
                            .navigation();
            fragments.add(fragment);
        }
        //点击空白区域时隐藏键盘
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // Selects the tab and shows its fragment. If check reports a change, the listener shows
        // the fragment first, and this second call then takes the re-selection path.
        segmentGroup.check(defaultIndex);
        showFragment(fragments.get(defaultIndex));
    }

    @NonNull
    private RadioButton createSegmentButton(List<String> segmentTitles, int i) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(segmentTitles.get(i));
        // Pre-checking the default button makes the group start on that tab, and setting the id to
        // i keeps ids equal to fragment indexes.
        if (i == defaultIndex) radioButton.setChecked(true);
        radioButton.setId(i);
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        // Removing the radio circle leaves only the centered text, drawn over the segmented
        // group's background.
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DeviceUtil.dpToPx(5), 0, DeviceUtil.dpToPx(5), 0);
        return radioButton;
    }

    private void addSegmentButtons(List<String> segmentTitles, SegmentedGroup segmentGroup) {
        for (int i = 0; i < segmentTitles.size(); i++) {
            RadioButton radioButton = createSegmentButton(segmentTitles, i);
            // A width of 0 with weight 1 splits the bar evenly, so four titles each get a quarter
            // of the width.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            segmentGroup.addView(radioButton, layoutParams);
        }
        // Runs after all buttons are added, so the group redraws its segment backgrounds for the
        // final button count.
        segmentGroup.updateBackground();
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    /**
     * 切换Fragment, 且当点击当前Fragment触发刷新
     */
    private void showFragment(Fragment fragment) {
        hideKeyboard();
        boolean showSelf = currentFragment != null && currentFragment.equals(fragment);
        // Re-selecting the visible tab builds no transaction; a SubpageInteractive page is asked
        // to refresh with true, whereas switching back to it passes false.
        if (showSelf) {
            //当前选择页再次选择
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, true, handler);
            }
            return;
        }

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        //隐藏当前展示的Fragment
        if (currentFragment != null && !currentFragment.isHidden()) {
            transaction.hide(currentFragment);
        }

        //判断是否存在,不存在就添加
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        } else {
            //否则显示Fragment
            transaction.show(fragment);
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + fragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, false, handler);
            }
        }

        transaction.commit();
        // Set after commit so the next call compares against the fragment just shown.
        currentFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results go on, and only to the visible fragment.
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Hands the scanned value to the target tab's fragment before switching, so the value is
     * already waiting when that fragment is shown. The fragment at returnIndex must be a
     * BaseScanFragment, or the cast throws. If returnIndex differs from the checked tab, check
     * fires the listener, which calls showFragment.
     */
    @Override
    public void switchToTabType(String scanType, int returnIndex, String qrCodeValue) {
        BaseScanFragment fragment = (BaseScanFragment) fragments.get(returnIndex);
        fragment.setPendingValue(qrCodeValue);
        segmentGroup.check(returnIndex);
    }
}
