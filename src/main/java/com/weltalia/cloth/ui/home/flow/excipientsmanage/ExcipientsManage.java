/*
 * Hosts a segmented tab bar whose buttons each select one fragment in a shared container. Titles,
 * router paths and created fragments share one index order, and a button's id is its index. The
 * checked-change listener turns an id straight into a fragment position. switchFragment hides the
 * shown fragment and adds or shows the target, or only refreshes it when the target is already
 * current; currentFragment records the result. Tab index and factory name and id arrive through
 * autowired intent extras and are passed on to every fragment. switchToTabType and activity
 * results both act on the fragment list built in initData.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage;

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

@Route(path = "/home/sub/excipientsmanage/")
public class ExcipientsManage extends ArouterActivity  implements ScanInteract {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }



    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public TextView infoText;
    public FrameLayout fragmentContainer;
    public SegmentedGroup segmentedGroup;
    /**
     * Position i holds the fragment built from path i and selected by the button whose id is i.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Only this fragment receives forwarded activity results, and it decides whether
     * switchFragment hides or refreshes.
     */
    public Fragment currentFragment;
    /**
     * Set from the intent, replaced from saved state on recreation, then updated by every tab
     * change.
     */
    @Autowired
    public int defaultIndex;
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";



    /**
     * 创建UI元素
     */
    private void addRadioButtons(List<String> titles, SegmentedGroup segment) {
        // Zero width with weight 1 makes all buttons share the bar equally.
        for (int i = 0; i < titles.size(); i++) {
            RadioButton button = createRadioButton(titles, i);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.weight = 1;
            segment.addView(button, params);
        }
        // Called once after all buttons are in place so the group can style the whole set.
        segment.updateBackground();
    }

    @NonNull
    private RadioButton createRadioButton(List<String> titles, int i) {
        RadioButton button = new RadioButton(this);
        button.setText(titles.get(i));

        // Checked before the listener is attached in initData, so this initial check triggers no
        // fragment switch.
        if (i == defaultIndex) {
            button.setChecked(true);
        }

        // The id doubles as the index into fragments, which the checked-change listener relies on.
        button.setId(i);
        button.setTextColor(button.getResources().getColorStateList(R.drawable.button_text_color));
        button.setGravity(Gravity.CENTER);
        // 移除默认的按钮图标
        button.setButtonDrawable(null);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 将 dp 转换为 px 作为内边距
        int paddingPx = DeviceUtil.dpToPx(5.0F);
        button.setPadding(paddingPx, 0, paddingPx, 0);
        return button;
    }






    /**
     * 切换到指定的 Fragment；若与当前相同则刷新当前 Fragment。
     *
     * @param newFragment 要切换到的新 Fragment。
     */
    private void switchFragment(Fragment newFragment) {
        hideKeyboard();
        // Selecting the current tab again is treated as a refresh request, not a transaction.
        final boolean isFragmentSame = currentFragment != null && currentFragment.equals(newFragment);
        // 如果当前 Fragment 是同一个，刷新当前 Fragment
        if (isFragmentSame) {
            if (newFragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) newFragment).refreshWithNewRequest(null,
                        isFragmentSame, handler);

            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Hiding is skipped when the fragment is already hidden.
            if (currentFragment != null && !currentFragment.isHidden()) {
                transaction.hide(currentFragment); // 隐藏当前 Fragment
            }

            // Fragments are added once and afterwards only hidden and shown, so each keeps its
            // view state; only an already-added fragment is told to refresh.
            if (!newFragment.isAdded()) {
                // 如果新 Fragment 尚未添加到事务中，添加它
                transaction.add(R.id.fragment_container, newFragment);
            } else {
                // 如果新 Fragment 已经存在，显示它
                transaction.show(newFragment);
                if (newFragment instanceof SubpageInteractive) {
                    Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + newFragment.getClass().getSimpleName());
                    ((SubpageInteractive) newFragment).refreshWithNewRequest(null,
                            isFragmentSame, handler);
                }
            }
            // commit runs asynchronously, while currentFragment is updated at once so later calls
            // see the new target.
            transaction.commit();

            // 更新当前 Fragment 引用
            currentFragment = newFragment;
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        layoutFull = (LinearLayout) findViewById(R.id.layout_full);

        titleBar = (CellTitleBar) findViewById(R.id.ctb);

        infoText = (TextView) findViewById(R.id.tvInfo);

        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        segmentedGroup = (SegmentedGroup) findViewById(R.id.segment);
        // 分段列表渲染用的 标题列表 ；
        final List<String> titles = Arrays.asList(new String[]{});
        // RadioButton: 每项代表 一个分段 ；
        addRadioButtons(titles, segmentedGroup);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Because checkedId equals the button index, it indexes fragments directly; this
                // listener also fires for the programmatic check calls below and in
                // switchToTabType.
                defaultIndex = checkedId;
                // 切换到对应位置的 Fragment
                switchFragment(fragments.get(defaultIndex));
            }
        });
        // 在 initData() 方法中恢复 defaultIndex
        if (savedInstanceState != null) {
            // 恢复时隐藏 fragment_container 中已存在的 fragment
            Fragment oldFragment = getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            // After recreation the container may hold a restored fragment; hiding it keeps it from
            // overlaying the freshly built fragments.
            if (oldFragment != null) {
                FragmentTransaction removeTransaction = getSupportFragmentManager()
                        .beginTransaction();
                removeTransaction.hide(oldFragment);
                removeTransaction.commit();
            }
            // The saved index takes precedence over the intent value.
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            // 确保 defaultIndex 在有效范围内
            if (defaultIndex < 0 || defaultIndex >= titles.size()) {
                // An out-of-range intent index falls back to the first tab; with three titles, 5
                // becomes 0.
                defaultIndex = 0;
            }
        }

        // 通过路由地址得到分段列表渲染用的 fragment 实例列表；
        final List<String> paths = Arrays.asList(new String[]{});
        for (int i = 0; i < paths.size(); i++) {
            // Each fragment gets its own index plus the factory name and id, with null or empty
            // values replaced by an empty string.
            Fragment fragment = (Fragment) ARouter.getInstance().build(paths.get(i))
                    .withInt(StringFogRuntime.b(new byte[]{}), i)
                    .withString(StringFogRuntime.b(new byte[]{}),
                            TextUtils.isEmpty(selectedFactoryName)?
                                    "" :
                                    selectedFactoryName)
                    .withString(StringFogRuntime.b(new byte[]{}),
                            TextUtils.isEmpty(selectedFactoryId)?
                                    "" :
                                    selectedFactoryId)
                    .navigation();
            fragments.add(fragment);

        }
        // Tapping the page background dismisses the keyboard.
        layoutFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        // If check fires a change, the listener already switches; the explicit call below still
        // shows the default fragment when no change fires, and otherwise only refreshes it.
        segmentedGroup.check(defaultIndex);
        // 在 initData() 方法中添加默认 fragment
        switchFragment(fragments.get(defaultIndex));
    }

    /**
     * 结果为 RESULT_OK 时，将结果转发给当前 Fragment。
     *
     * @param requestCode Intent requestCode
     * @param resultCode  Intent resultCode
     * @param data        Intent extras
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, and only when a fragment is current.
        if (resultCode == RESULT_OK) {
            SerializationService arouterSerializationService = ARouter
                    .getInstance().navigation(SerializationService.class);
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }




    @Override
    public void switchToTabType(String type, int index, final String pendingValue) {
        // The fragment at index must be a BaseScanFragment. The pending value is set before the
        // tab is checked so the fragment holds it when the listener switches to it; checking an
        // already checked id fires no change.
        final BaseScanFragment fragment = (BaseScanFragment) fragments.get(index);
        fragment.setPendingValue(pendingValue);

        segmentedGroup.check(index);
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
        // The title bar is returned as the position for the return flag.
        return titleBar;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }
}
