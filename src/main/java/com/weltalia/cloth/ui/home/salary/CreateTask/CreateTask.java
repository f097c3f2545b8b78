/*
 * Hosts five fragments behind a SegmentControl. Each fragment is built through ARouter with an int
 * extra equal to its position 0–4. switchFragment hides the current fragment and adds the target
 * on first use or shows it again later, and UIRefresh fragments get onRefresh(null). selectedIndex
 * is written in onSaveInstanceState and read back in initData. Two buttons open routes for result
 * with request code 9. For codes 9 and 18, onActivityResult either switches to a tab index
 * returned in the Intent or forwards the result to the visible fragment. actionOnDestroy removes
 * every fragment.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

    /**
     * Activity opened through ARouter at this route path.
     */
    @Route(path = "/home/sub/createtaskment/")
    public class CreateTask extends ArouterActivity {

        public CellTitleBar titleBar;
        public SegmentControl segmentControl;
        public FrameLayout fragmentContainer;
        public TextView createButton, backButton;
        /**
         * List index equals segment index; the list is filled once in initData with exactly five
         * fragments.
         */
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public int selectedIndex = 0;
        /**
         * Last fragment passed to switchFragment, null before the first switch; it receives
         * forwarded activity results.
         */
        public Fragment currentFragment; // 当前显示的 Fragment

        @Override
        public String getPageName() {
            return null;
        }

        @Override
        public CellTitleBar getReturnFlagPosition() {
            return titleBar;
        }

        @Override
        public boolean enableDispatchOnActivityResultToFragment() {
            // Returns false; results reach the visible fragment only through the explicit
            // forwarding in onActivityResult.
            return false;
        }

        @Override
        public void bindViews(Bundle savedInstanceState) {
            
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            super.initData(savedInstanceState);

            // When the activity is recreated, the fragment manager restores the old fragments, but
            // new instances are created below. The restored fragment found in the container is
            // hidden so it does not show under the new one.
            if (savedInstanceState != null) {
                // 先隐藏容器中已有的 Fragment
                Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (existingFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(existingFragment);
                    transaction.commit();
                }

                // The key must match the one written in onSaveInstanceState.
                selectedIndex = savedInstanceState.getInt(StringFogRuntime.b(new byte[]{}));
            } else {
                selectedIndex = 0; // 默认值
            }

            titleBar = findViewById(R.id.ctb);
            segmentControl = findViewById(R.id.segment);
            fragmentContainer = findViewById(R.id.fragment_container);
            createButton = findViewById(R.id.tvCreate);
            backButton = findViewById(R.id.tvBack);

            // Five labels, one for each fragment added below, in the same order.
            segmentControl.setText(StringFogRuntime.b(new byte[]{}),
                    StringFogRuntime.b(new byte[]{}),
                    StringFogRuntime.b(new byte[]{}),
                    StringFogRuntime.b(new byte[]{}),
                    StringFogRuntime.b(new byte[]{}));

            // navigation() must return a Fragment for each route; a null entry would fail when
            // switchFragment reads isAdded().
            fragments.add((Fragment) ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 0)
                    .navigation());
            fragments.add((Fragment) ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .navigation());
            fragments.add((Fragment) ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 2)
                    .navigation());
            fragments.add((Fragment) ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 3)
                    .navigation());
            fragments.add((Fragment) ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation());

            // 设置Segment点击监听
            segmentControl.setOnSegmentControlClickListener(index -> {
                // The segment index is used directly as the list index, so the segment count must
                // not exceed the five fragments.
                selectedIndex = index;
                switchFragment(fragments.get(selectedIndex));
            });

            // 初始化选中状态
            segmentControl.setSelectedIndex(selectedIndex);
            switchFragment(fragments.get(selectedIndex));
             
            createButton.setText(StringFogRuntime.b(new byte[]{}));
            backButton.setText(StringFogRuntime.b(new byte[]{}));

            // Both buttons use one color for fill and stroke, with a 10 dp dimension argument.
            createButton.setBackground(ViewUtil.createStrokedDrawable
                    (ContextKeeper.getAppContext().getResources().getColor(R.color.google_green), 1,
                            DeviceUtil.dpToPx(10.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.google_green)));
            backButton.setBackground(ViewUtil.createStrokedDrawable
                    (ContextKeeper.getAppContext().getResources().getColor(R.color.se_juse), 1,
                            DeviceUtil.dpToPx(10.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.se_juse)));

            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View javaClass) {
                    // A new, empty ProductDan is sent. withObject needs an ARouter
                    // SerializationService to serialize it into the Intent.
                    ProductDan productDan = new ProductDan();

                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                             .withObject(StringFogRuntime.b(new byte[]{}), productDan)
                             .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                           .navigation(CreateTask.this, 9);
                         
                }
            });


            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View javaClass) {
                    // Also uses request code 9, so its result follows the same
                    // tab-switch-or-forward path.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(CreateTask.this, 9);
                }
            });

        }

        /**
         * Both steps share one transaction, so hiding and showing happen together. If target is
         * already current, it is hidden and shown in the same transaction and stays visible.
         */
        private void switchFragment(Fragment target) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            if (!target.isAdded()) {
                transaction.add(R.id.fragment_container, target);
            } else {
                transaction.show(target);
            }

            transaction.commit();
            // Updated right after commit() schedules the transaction, so later calls treat target
            // as the visible fragment.
            currentFragment = target;

            // UIRefresh fragments are refreshed on every switch, including the first one in
            // initData.
            if (target instanceof UIRefresh) {
                ((UIRefresh) target).onRefresh(null);
            }
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

        @Override
        public void actionOnDestroy() {
            // commitAllowingStateLoss is used because destruction can happen after the state has
            // been saved, when a plain commit would throw. The list is cleared afterwards so the
            // fragments are no longer referenced.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
            fragments.clear();
            super.actionOnDestroy();
        }

        @Override
        public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
            // Stores the visible tab so initData can restore it.
            outState.putInt(StringFogRuntime.b(new byte[]{}), selectedIndex);
            super.onSaveInstanceState(outState, outPersistentState);
        }




        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results other than RESULT_OK are ignored and not forwarded.
            if (resultCode == Activity.RESULT_OK)  {
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                 if (requestCode == 9 || requestCode == 18
                ) {
                    int fromValue = -1;
                    if (data != null){
                        // A missing extra leaves -1, which means "no tab change".
                        fromValue = data.getIntExtra(StringFogRuntime.b(new byte[]{}), -1);
                        // Example: tab 0 is showing and the extra is 2, so tab 2 is selected and
                        // the result is not forwarded. An extra of 0 or -1 forwards the result to
                        // tab 0 instead. fromValue must be 0–4 to index fragments.
                        if (selectedIndex != fromValue && fromValue != -1){
                            Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                            selectedIndex = fromValue;
                            segmentControl.setSelectedIndex(fromValue);
                            switchFragment(fragments.get(selectedIndex));
                            return;
                        } else {
                            if (currentFragment != null) {
                                currentFragment.onActivityResult(requestCode, resultCode, data);
                            }
                            Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        }
                    } else {
                        if (currentFragment != null) {
                            currentFragment.onActivityResult(requestCode, resultCode, data);
                        }
                        Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                    }

                } else if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                     Logger.logDebug(StringFogRuntime.b(new byte[]{}), requestCode + StringFogRuntime.b(new byte[]{}));
                }

            }
        }

        @Override
        public int setRootView() {
            // The layout must contain ctb, segment, fragment_container, tvCreate and tvBack, which
            // initData looks up.
            return R.layout.page_danlist_frgment_twotopbutton;
        }
    }
