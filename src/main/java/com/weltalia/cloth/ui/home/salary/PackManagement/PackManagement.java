/*
 * Screen with a segmented control that switches among four fragments inside one container. All
 * four fragments are built up front through ARouter and kept in the fragments list; a segment's
 * index selects the fragment at that position. showFragment hides the current fragment, then adds
 * or shows the target, and then refreshes it if it implements UIRefresh. The selected index is
 * saved to the instance state and restored from it. On destroy, all four fragments are removed.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * Route path that ARouter uses to open this screen.
 */
@Route(path = "/home/sub/packmanagement/")
public class PackManagement extends ArouterActivity {
    public CellTitleBar titleBar;
    public SegmentControl segmentControl;
    public FrameLayout fragmentContainer;
    public Fragment currentFragment;
    /**
     * Holds four fragments, matching the four segment labels by position; filled once in initData
     * and cleared in actionOnDestroy.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public int selectedIndex=0;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_danlist_frgment_container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // After a restore, the system may bring back a fragment in the container. Since fresh
        // instances are built below and shown instead, the restored one is hidden so it doesn't
        // overlap them.
        if (savedInstanceState!=null){
            FragmentManager fm = getSupportFragmentManager();
            Fragment cf = fm.findFragmentById(R.id.fragment_container);
            if (cf != null) {
                FragmentTransaction tran=fm.beginTransaction();
                tran.hide(cf);
                tran.commit();
            }
            // Read with the same key that onSaveInstanceState writes.
            selectedIndex=savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
        } else {
            selectedIndex=0;
        }

        titleBar=findViewById(R.id.ctb);
        segmentControl = (SegmentControl)findViewById(R.id.segment);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        segmentControl.setText(
                StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}),
                  StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}));

        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).navigation());
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 0).navigation());
        // Three of the four fragments get an int extra, with values 0, 1 and 2 in list order.
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 1).navigation());
        fragments.add((Fragment) ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 2).navigation());
        // 单击
        segmentControl.setOnSegmentControlClickListener( new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                selectedIndex=index;
                showFragment(fragments.get(selectedIndex));
            }
        });

        // showFragment is called directly here so the starting page appears without a segment
        // click.
        segmentControl.setSelectedIndex(selectedIndex);
        showFragment(fragments.get(selectedIndex));
    }



    /**
     * Example: going from index 0 to index 2 for the first time hides fragments[0] and adds
     * fragments[2]; going back to 0 hides fragments[2] and shows fragments[0] again. Each switch
     * also calls onRefresh(null) when the target implements UIRefresh.
     */
    private void showFragment(Fragment to){
        FragmentTransaction tran=getSupportFragmentManager().beginTransaction();
        if (currentFragment!=null) {
            tran.hide(currentFragment);
        }
        if (!to.isAdded()){
            tran.add(R.id.fragment_container,to);
        } else {
            tran.show(to);
        }
        tran.commit();
        currentFragment=to;
        if (to instanceof UIRefresh){
            ((UIRefresh) to).onRefresh(null);
        }
    }

    @Override
    public void actionOnDestroy() {
        // Uses commitAllowingStateLoss because state may already be saved by the time the screen
        // is destroyed, and a plain commit would throw.
        FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trans=fm.beginTransaction();
            for (Fragment f : fragments) {
                    trans.remove(f);
            }
            trans.commitAllowingStateLoss();
            fragments.clear();
        super.actionOnDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Results are not dispatched automatically; onActivityResult below forwards them to
     * currentFragment only.
     */
    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt(StringFogRuntime.b(new byte[]{}), selectedIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment showing at that moment receives the result; hidden fragments never see
        // it.
        if (null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }
}
