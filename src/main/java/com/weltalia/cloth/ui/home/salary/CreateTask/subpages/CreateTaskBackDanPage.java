/*
 * Hosts sub-page fragments in one container, under a segmented tab bar. initData binds the views,
 * adds one tab button per label and hides the bar. It then resolves defaultIndex from saved state
 * or from the routed extra, builds one fragment per ARouter path, and checks and shows the chosen
 * one. showFragment hides the previous fragment, then either adds the new one or re-shows it and
 * asks it to refresh. onActivityResult passes OK results on to the fragment currently shown.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/home/sub/createtaskment/backdan")
public class CreateTaskBackDanPage extends ArouterActivity {

    /**
     * A fragment's position here matches its tab button id and its label position, so one index
     * selects both.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public TextView infoText;
    public FrameLayout fragmentContainer;
    public SegmentedGroup segmentGroup;
    @Autowired
    public int defaultIndex;
    /**
     * Null until the first showFragment call.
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
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoText = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentGroup = findViewById(R.id.segment);

        List<String> vtags = Collections.singletonList(
                StringFogRuntime.b(new byte[]{}));
        addSegmentButtons(vtags, segmentGroup);
        // There is a single label, so the bar is built but kept hidden.
        segmentGroup.setVisibility(View.GONE);

        // After recreation, the restored fragment in the container is hidden. The new instances
        // built below are added on top, so the old one does not stay visible.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(fragment);
                fragmentTransaction.commit();
            }
            // Only the fresh-start branch below clamps the index. For example, an extra of 3 with
            // one label becomes 0.
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            if (defaultIndex < 0 || defaultIndex >= vtags.size()) {
                defaultIndex = 0;
            }
        }

        List<String> arouterPaths = Collections.singletonList(
                StringFogRuntime.b(new byte[]{})
        );
        for (int i = 0; i < arouterPaths.size(); i++) {
            // Each fragment gets its own position as an int extra. The cast expects each path to
            // resolve to a Fragment.
            Fragment fragment = (Fragment) ARouter.getInstance().build(arouterPaths.get(i))
                    .withInt(StringFogRuntime.b(new byte[]{}), i)
                    .navigation();
            fragments.add(fragment);
        }
        // Tapping the page background dismisses the keyboard.
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // check works by index because each button's id was set to its position.
        segmentGroup.check(defaultIndex);
        showFragment(fragments.get(defaultIndex));
    }

    /**
     * A zero width with weight 1 splits the bar equally. updateBackground runs after all buttons
     * are added, so the segment shapes match the final count.
     */
    private void addSegmentButtons(List<String> tags, SegmentedGroup segment) {
        for (int i = 0; i < tags.size(); i++) {
            RadioButton button = createSegmentButton(tags, i);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1f;
            segment.addView(button, layoutParams);
        }
        segment.updateBackground();
    }

    @NonNull
    private RadioButton createSegmentButton(List<String> tags, int i) {
        RadioButton button = new RadioButton(this);
        button.setText(tags.get(i));
        if (i == defaultIndex) {
            button.setChecked(true);
        }
        button.setId(i);
        button.setTextColor(button.getResources().getColorStateList(R.drawable.button_text_color));
        button.setGravity(Gravity.CENTER);
        button.setButtonDrawable(null);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(DeviceUtil.dpToPx(5.0f), 0, DeviceUtil.dpToPx(5.0f), 0);
        return button;
    }

    private void showFragment(Fragment fragment) {
        hideKeyboard();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }

        // First display adds the fragment. Later displays only show it, and a SubpageInteractive
        // fragment is also asked to refresh with a null request and the page's handler.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        } else {
            fragmentTransaction.show(fragment);
            if (fragment instanceof SubpageInteractive) {
                boolean isInitial = currentFragment.equals(currentFragment);
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, isInitial, handler);
            }
        }
        fragmentTransaction.commit();
        // Recorded after commit, so the next call hides this fragment.
        currentFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
            if (currentFragment != null){
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

}
