/*
 * Activity that hosts a row of tab buttons above one shared fragment container, with one routed
 * sub-fragment per tab. It loads a single detail record for idString and fans the parts of that
 * record out to the sub-fragments. initData binds the views, builds the tabs and creates each
 * fragment through ARouter. It then selects the saved or default tab, and showFragment displays
 * that tab's fragment. Adding a fragment for the first time starts updateDelegate, whose success
 * path later calls applyDetail. applyDetail refreshes either the visible fragment or every
 * fragment that implements SubpageInteractive.
 */
package com.weltalia.cloth.ui.home.processmanagement.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.ProgressLantaNia;
import com.weltalia.cloth.entity.progress.ProgressDanOrder;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.inventorymanagement.listener.InventoryParentOperate;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 该页面把多个子页面合并在同一个页面内,并把idString和详情数据传给各子页面
 */

@Route(path = "/home/sub/processmanagement/list/alterprogress/impl")
public class ProgressDanAlterProgressImplPage extends ArouterActivity implements InventoryParentOperate {

    /**
     * Sent in the request body, the data map passed to sub-pages, and the title-bar navigation
     * extras.
     */
    @Autowired
    public String idString;

    public LinearLayout layoutFull;
    public CellTitleBar titleBar;

    /**
     * Request code handled directly in onActivityResult; results with any other code are forwarded
     * to currentFragment.
     */
    static final int REQUEST_GET = 11;

    public TextView infoView;
    public FrameLayout fragmentContainer;

    public SegmentedGroup segmentGroup;
    /**
     * The fragment last passed to showFragment. It is hidden on the next switch, receives
     * forwarded activity results, and is the only target of rightNow refreshes.
     */
    public Fragment currentFragment;
    /**
     * Holds one fragment per tab, in tab order, so a tab index, a radio button id and a list
     * position all refer to the same page.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public int selectedIndex = 0;
    public ProgressDanOrder detail;

    @Override
    public int setRootView() {
        return R.layout.page_progressdan_impl;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The second right-hand title action opens another routed page, passing idString and one
        // fixed extra.
        titleBar.setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Visible(true)
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), idString)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(getContext());
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoView = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentGroup = findViewById(R.id.segment);

        ArrayList<String> tabNames = new ArrayList<>();
        tabNames.add(StringFogRuntime.b(new byte[]{}));
        tabNames.add(StringFogRuntime.b(new byte[]{}));
        tabNames.add(StringFogRuntime.b(new byte[]{}));
        tabNames.add(StringFogRuntime.b(new byte[]{}));
        tabNames.add(StringFogRuntime.b(new byte[]{}));
        setupTabs(tabNames, segmentGroup);
        // createTabButton gives each button its tab index as its id, so the checked id i can index
        // fragments directly.
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                selectedIndex = i;
                showFragment(fragments.get(selectedIndex));
            }
        });

        // On recreation the fragment manager restores the previously shown fragment into the
        // container. New fragment instances are built below, so the old one is hidden to stop it
        // drawing over them.
        if (savedInstanceState != null)//如果是销毁重建,则隐藏已打开的fragment
        {
            Fragment savedFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (savedFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(savedFragment);
                transaction.commit();
            }
            selectedIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        }

        String[] routeArray = {};

        // Each fragment is routed with its own index as an int extra, so tab 2 receives index 2.
        for(int i = 0; i< tabNames.size(); i++)
        {
            int index = i;
            String route = routeArray[index];
            Fragment subpageOriginal = (Fragment)ARouter.getInstance()
                    .build(route)
                    .withInt(StringFogRuntime.b(new byte[]{}), index)
                    .navigation();
            fragments.add(subpageOriginal);
        }

        layoutFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // Selects the tab whose id matches selectedIndex, then shows its fragment, which triggers
        // the first data request when that fragment is not yet added.
        segmentGroup.check(selectedIndex);
        showFragment(fragments.get(selectedIndex));
    }

    @Override
    public String getPageName() {
        return null;
    }


    /**
     * Adds one button per name, each with weight 1 so the buttons share the group's length
     * equally, and refreshes the group background once after all buttons are added.
     */
    public final void setupTabs(ArrayList<String> items, SegmentedGroup segmentedGroup) {
        for (int index = 0; index < items.size(); index++) {
            RadioButton radioButton = createTabButton(items, index);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);//注意高度必须是0，这样设置weight才能起作用
            params.weight = 1;
            segmentedGroup.addView(radioButton, params);
        }
        segmentedGroup.updateBackground();
    }

    @NonNull
    public final RadioButton createTabButton(ArrayList<String> items, int index) {
        RadioButton radioButton = new RadioButton(this);
        String name = items.get(index);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            buffer.append(name.charAt(i));
            if (i != name.length() - 1) {
                buffer.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        radioButton.setText(buffer.toString());
        if (index == selectedIndex) {
            radioButton.setChecked(true);
        }
        radioButton.setId(index);
        // The color state list lets the text color follow the checked state.
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        //去掉单选按钮的圆圈
        radioButton.setButtonDrawable(null);
        // Adds 5 dp of horizontal padding on each side and no vertical padding.
        radioButton.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0);
        return radioButton;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default: {

            }
            break;
        }
    }


    /**
     * Only RESULT_OK results are handled. Other results are dropped, even ones meant for the
     * current fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            switch (requestCode) {
                case REQUEST_GET: {
                    // INVISIBLE hides the sub-pages but keeps the container's layout space.
                    fragmentContainer.setVisibility(View.INVISIBLE);
                    if (data != null) {
                        String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    }
                }
                break;

                default:
                    // Results for codes this page does not own go to the visible sub-page, if one
                    // has been shown.
                    if (currentFragment != null) {
                        currentFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    @Override
    public void update(int position) {
        updateDelegate(position, false);
    }

    /**
     * Requests the detail for idString, bound to this activity's lifecycle. On success it calls
     * syncTaskNo on the result and defers applyDetail by 300 ms on the title bar's message queue.
     * A failed result shows the server message instead.
     */
    public void updateDelegate(int position, boolean rightNow) {
        hideKeyboard();

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), idString)
                .setLifecycleOwner(ProgressDanAlterProgressImplPage.this)
                .setType(new TypeToken<BsResult<ProgressLantaNia>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ProgressLantaNia>>() {
                    @Override
                    public void onResult(BsResult<ProgressLantaNia> m) {
                        if (m.success()) {
                            ProgressLantaNia loginResponse = m.val;
                            loginResponse.syncTaskNo();
                            // Because of this delay, applyDetail always runs after the calling
                            // showFragment has returned and set currentFragment.
                            titleBar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    applyDetail(loginResponse, position, rightNow);
                                }
                            }, 300);

                        } else {
                            showMessage(m.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Falls back to a fixed text when no throwable is supplied.
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    /**
     * Shows the order's main info, then builds a map of idString plus six parts of the detail:
     * order, plate, cut, sew, wash and pack. With rightNow it refreshes only currentFragment,
     * marked visible. Otherwise it refreshes every fragment, marking only the current one visible.
     * Fragments that do not implement SubpageInteractive are skipped.
     */
    public final void applyDetail(ProgressLantaNia detail, int position, boolean rightNow) {
        //呈现数据
        infoView.setText(detail.order.getMainInfo());


        HashMap<String, Object> json = new HashMap<>();
        json.put(StringFogRuntime.b(new byte[]{}), idString);
        json.put(StringFogRuntime.b(new byte[]{}), detail.order);
        json.put(StringFogRuntime.b(new byte[]{}), detail.plate);
        json.put(StringFogRuntime.b(new byte[]{}), detail.cut);
        json.put(StringFogRuntime.b(new byte[]{}), detail.sew);
        json.put(StringFogRuntime.b(new byte[]{}), detail.wash);
        json.put(StringFogRuntime.b(new byte[]{}), detail.pack);

        //显示当前还是全部显示
        if (rightNow) {
            // instanceof is false for null, so nothing is refreshed before any fragment has been
            // shown.
            if(currentFragment instanceof SubpageInteractive)
            {
                ((SubpageInteractive)currentFragment).refreshWithNewRequest(json, true, handler);
            }
        } else {
            //把数据填充到所有的子页面
            for(int i=0;i<fragments.size();i++)
            {
                Fragment fragment = fragments.get(i);
                if(fragment instanceof SubpageInteractive)
                {
                    ((SubpageInteractive)fragment).refreshWithNewRequest(json, fragment.equals(currentFragment), handler);
                }
            }
        }
    }

    /**
     * Hides the old current fragment and either adds or re-shows the target, all in one
     * transaction. The first add of a fragment also requests fresh data for it.
     */
    private void showFragment(Fragment fragment) {
        hideKeyboard();
        //FragmentTransaction必须是本次获取
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
            // The response is applied asynchronously and after a delay, and currentFragment is
            // assigned below before that happens. So this rightNow refresh reaches the fragment
            // just added.
            updateDelegate(selectedIndex, true);//如果没加过,就请求数据
            {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            }
        } else {
            transaction.show(fragment);
            {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            }
        }
        transaction.commit();
        // Set after the commit, so the next call hides this fragment and results are forwarded to
        // it.
        currentFragment = fragment;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * The same handler is passed to every sub-page in refreshWithNewRequest.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }
}
