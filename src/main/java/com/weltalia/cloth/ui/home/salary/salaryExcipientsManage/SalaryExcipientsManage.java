/*
 * Hosts a row of equal-width segmented tabs, one child fragment per tab, and shows one fragment at
 * a time in a single container. initData builds the tab buttons from the label array and builds
 * the fragments from the route array through the router. It then picks the starting index from
 * saved state or the injected extra and shows that fragment. A tab change stores the checked
 * button id in defaultIndex and calls switchFragment, which hides the previous fragment and adds
 * or shows the new one. Successful activity results go only to the fragment on screen.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage;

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

@Route(path = "/home/sub/salaryexcipientsmanage/")
public class SalaryExcipientsManage extends ArouterActivity {

    /**
     * Index of the selected tab, which is also that tab's button id and its fragment's position in
     * fragments. It is injected from the Intent, restored from saved state, and rewritten on each
     * tab change.
     */
    @Autowired
    public int defaultIndex;
    public LinearLayout layoutFull;
    public SegmentedGroup segmentGroup;
    public TextView infoText;
    public FrameLayout fragmentContainer;
    public CellTitleBar titleBar;
    /**
     * Fragments kept in route order, so tab i shows fragments.get(i); the label and route arrays
     * must have the same length.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Fragment last shown by switchFragment; it is hidden on the next switch.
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
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        infoText = findViewById(R.id.tvInfo);
        fragmentContainer = findViewById(R.id.fragment_container);
        segmentGroup = findViewById(R.id.segment);

        String[] info=new String[]{};
        String[] choices = new String[]{};
        List<String> strings = Arrays.asList(choices);
        // Buttons are added before the listener is attached, so the default button's pre-check in
        // createRadioButton does not call switchFragment before the fragments exist.
        addRadioButtons(strings,segmentGroup);
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id equals the tab position because createRadioButton uses the
                // position as the button id.
                defaultIndex = i;
                switchFragment(fragments.get(defaultIndex));
            }
        });

        if (savedInstanceState!=null){
            // hide the fragment restored by the system; the selected one is shown below
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment!=null){
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(fragment).commit();
            }
            // The restored index is not range-checked, unlike the fresh-start branch below.
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        }else {
            // Clamps an out-of-range injected index; with 3 tabs, an index of 5 or -1 becomes 0.
            if (defaultIndex < 0 || defaultIndex >= strings.size()) {
                defaultIndex = 0;
            }
        }

        List<String> list = Arrays.asList(info);
        for (int i = 0; i < list.size(); i++) {
            // Each route is built with its position as an int extra, so the child page knows its
            // tab index; navigation returns the fragment instance.
            Fragment fragment = (Fragment) ARouter.getInstance().build(list.get(i)).withInt(StringFogRuntime.b(new byte[]{}), i).navigation();
            fragments.add(fragment);
        }

        // Tapping the page background closes the soft keyboard.
        layoutFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        segmentGroup.check(defaultIndex);
        // Shows the starting fragment directly rather than relying only on the check callback.
        switchFragment(fragments.get(defaultIndex));

    }

    /**
     * Each button gets width 0 and weight 1 so all tabs share the row equally. updateBackground
     * runs once after all buttons are added so the group restyles its segments.
     */
    private void addRadioButtons(List<String> choices, SegmentedGroup segmentGroup) {
        for (int i = 0; i < choices.size(); i++) {
            RadioButton button = createRadioButton(choices, i);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            segmentGroup.addView(button, layoutParams);
        }
        segmentGroup.updateBackground();
    }

    @NonNull
    private RadioButton createRadioButton(List<String> choices, int i) {
        RadioButton button = new RadioButton(this);
        button.setText(choices.get(i));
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
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Returns false; onActivityResult below forwards results to currentFragment itself.
     */
    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }
    /**
     * Hides the previous fragment and puts the new one in the same transaction. A fragment is
     * added to the container the first time it is shown and only shown after that. currentFragment
     * is updated after the commit, so the next switch hides this one.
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
            // Only an already-added fragment implementing SubpageInteractive is asked to refresh,
            // and it receives the activity's handler.
            if (fragment instanceof SubpageInteractive) {
                boolean subpageChanged = currentFragment.equals(currentFragment);
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, subpageChanged, handler);
            }
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, and only to the fragment on screen; other results
        // stop at the base class.
        if (resultCode == RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if (currentFragment!= null)
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * The title bar is the view returned as the return-flag position.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

}
