/*
 * Hosts routed fragments in fragment_container and picks between them with a SegmentedGroup of
 * radio buttons whose ids equal their list positions. initData builds the buttons, restores or
 * clamps defaultIndex, creates each fragment through ARouter with its position and the selected
 * factory name and id, then checks the segment and shows that fragment. Every later change goes
 * through switchFragment, which hides the current fragment and adds or shows the new one, or only
 * refreshes it when it is already current. Activity results are forwarded here to the current
 * fragment, and only for RESULT_OK.
 */
package com.weltalia.cloth.ui.home.flow.packReport;

import android.app.Activity;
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
import java.util.Collections;
import java.util.List;

@Route(path = "/home/sub/packreport/")
public class PackReport extends ArouterActivity implements ScanInteract {

    @Override
    public int setRootView() {
        return R.layout.page_createfloworder_impl;
    }


    @Override
    public void bindViews(Bundle savedInstanceState) {
        // do nothing;
    }

    /**
     * index must be a valid position in fragments, and the fragment there must be a
     * BaseScanFragment. The code is handed over before check(index); RadioGroup calls the listener
     * only when the checked id changes, so an index that is already checked leads to no switch or
     * refresh.
     */
    @Override
    public void switchToTabType(String tabType, int index, String code) {
        BaseScanFragment frag = (BaseScanFragment) fragments.get(index);
        frag.setPendingValue(code);
        segmentGroup.check(index);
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
    public boolean isSendReturnFlag() {
        return false;
    }

    public CellTitleBar titleBar;
    public TextView infoText;
    public FrameLayout fragmentContainer;
    public Fragment currentFragment;
    public SegmentedGroup segmentGroup;
    public LinearLayout fullLayout;

    /**
     * Position of the segment and fragment to show. It comes from the Intent through the generated
     * injector, is replaced by the saved value on recreation, and is updated by the segment
     * listener.
     */
    @Autowired
    public int defaultIndex;
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";

    /**
     * The order matches the segment ids, so the button with id k selects fragments.get(k).
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public static ArrayList fragmentsOf(PackReport report) {
        return report.fragments;
    }

    public static void switchFragmentOf(PackReport report, Fragment fragment) {
        report.switchFragment(fragment);
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    /**
     * Only the current fragment gets the result, and a result code other than RESULT_OK is not
     * forwarded at all.
     */
    @Override
    public void onActivityResult(int req, int resCode, Intent resIntent) {
        super.onActivityResult(req, resCode, resIntent);
        if (resCode == Activity.RESULT_OK) {
            SerializationService sds = ARouter.getInstance().navigation(SerializationService.class);
            Fragment frag = currentFragment;
            if (frag != null) {
                frag.onActivityResult(req, resCode, resIntent);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        infoText = (TextView) findViewById(R.id.tvInfo);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        segmentGroup = (SegmentedGroup) findViewById(R.id.segment);
            // The buttons are built, and one may be checked, before the listener is attached
            // below; otherwise that first check would call switchFragment while fragments is still
            // empty.
            List<String> segmentTitles = Collections.singletonList(StringFogRuntime.b(new byte[]{}));
            buildSegments(segmentTitles, segmentGroup);

        // checkedId is used directly as a list index, which relies on createRadioButton setting
        // each button's id to its position.
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                defaultIndex = checkedId;
                switchFragment(fragments.get(defaultIndex));
            }
        });

        // After recreation the fragment manager already holds the previous fragment in the
        // container, so it is hidden to keep the freshly routed fragments from showing on top of
        // it.
        if (savedInstanceState != null) {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (f != null) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.hide(f);
                t.commit();
            }
            defaultIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            // An out-of-range index from the Intent, for example 3 with one title, falls back to
            // 0.
            if ((defaultIndex < 0) || (defaultIndex >= segmentTitles.size())) defaultIndex = 0;
        }

        ArrayList<String> pages = new ArrayList<>();
            pages.add(StringFogRuntime.b(new byte[]{}));
        for (int k = 0; k < pages.size(); k++) {
            // Each route gets its position k and the factory name and id, with a null value passed
            // as an empty string. The cast assumes every route resolves to a Fragment.
            Fragment f1 = (Fragment) ARouter.getInstance().build(pages.get(k))
                    .withInt(StringFogRuntime.b(new byte[]{}), k)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                    .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
                    .navigation();
            fragments.add(f1);
        }

        fullLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }});

        // If check changes the selection, its listener has already switched, and the next call
        // then takes the branch for an already current fragment.
        segmentGroup.check(defaultIndex);
        switchFragment(fragments.get(defaultIndex));
        // With a single fragment the segment row is hidden, since there is nothing to choose.
        segmentGroup.setVisibility(fragments.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Each button gets zero width and weight 1, so all segments share the row equally, and
     * updateBackground runs after all buttons are added.
     */
    private void buildSegments(List<String> segimentTitles, SegmentedGroup segimentGroup) {
        for (int k = 0; k < segimentTitles.size(); k++) {
            RadioButton rb1 = createRadioButton(segimentTitles, k);
            RadioGroup.LayoutParams rlp1 = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
            rlp1.weight = 1;
            segimentGroup.addView(rb1, rlp1);
        }
        segimentGroup.updateBackground();
    }

    @NonNull
    private RadioButton createRadioButton(final List<String> segimentTitles, int k) {
        RadioButton rb1 = new RadioButton(this);
        rb1.setText(segimentTitles.get(k));
        if (k == defaultIndex) rb1.setChecked(true);
        rb1.setId(k);
        rb1.setTextColor(rb1.getResources().getColorStateList(R.drawable.button_text_color));
        rb1.setGravity(Gravity.CENTER);
        rb1.setButtonDrawable(null);
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rb1.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0);
        return rb1;
    }

    /**
     * The keyboard is hidden first on every switch. A fragment shown for the first time is only
     * added; one shown again is shown and, when it is a SubpageInteractive, refreshed. The current
     * fragment is hidden only if it is not hidden already. currentFragment changes once the
     * transaction is committed, and passing the same fragment skips the transaction and only
     * refreshes it.
     */
    private void switchFragment(Fragment fragment) {
        hideKeyboard();
        boolean equals = currentFragment != null && currentFragment.equals(fragment);

        if (!equals) {
            FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null && !currentFragment.isHidden())
                fts.hide(currentFragment);
            if (!fragment.isAdded()) {
                fts.add(R.id.fragment_container, fragment);
            } else {
                fts.show(fragment);
                if (fragment instanceof SubpageInteractive) {
                    Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + fragment.getClass().getSimpleName());
                    ((SubpageInteractive) fragment).refreshWithNewRequest(null, equals, handler);
                }
            }

            fts.commit();
            currentFragment = fragment;
        } else {
            // the same page was selected again: only refresh it
            if (fragment instanceof SubpageInteractive) {
                Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + currentFragment.getClass().getSimpleName());
                ((SubpageInteractive) fragment).refreshWithNewRequest(null, equals, handler);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
    }

}
