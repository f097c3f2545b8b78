/*
 * Base activity for a tabbed page. It builds one radio button per title in a segmented bar and one
 * ARouter-built fragment per route URL, then shows one fragment at a time in fragment_container by
 * hiding and showing them. Titles, URLs and optional intercept flags are matched by index, because
 * each button's id is its position and the check listener uses that id to index fragments.
 * defaultIndex, currentFragment and fragments are shared by initData, the listener,
 * switchFragment, onActivityResult and switchToTabType.
 */
package com.weltalia.cloth.ui.home.baisc;

import android.app.Activity;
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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ScanInteract;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CreateFlowBasicManage extends ArouterActivity implements ScanInteract {

   /**
    * Index of the selected tab, which is also the id of its radio button. It is filled from the
    * intent by the generated injector and later updated on every tab change.
    */
   @Autowired public int defaultIndex;
   public LinearLayout   fullLayout;
   public CellTitleBar   titleBar;
   public TextView       infoText;
   public FrameLayout    fragmentContainer;
   public SegmentedGroup segmentedGroup;

   /**
    * One fragment per route URL, in getUrlList order, looked up by the checked button's id.
    */
   public final ArrayList<Fragment> fragments = new ArrayList<>();
   public       Fragment            currentFragment;
   @Autowired public String                 selectedFactoryName = "";
   @Autowired public String                 selectedFactoryId = "";

   public ArrayList<RadioButton> radioButtons = new ArrayList<>();

   /**
    * Per-tab flags from allowInterceptSwitchEvent. Null or empty means no tab intercepts;
    * otherwise the list needs an entry for every tab index.
    */
   public List<Boolean> interceptFlags = new ArrayList<>();

   @Override
   public void initData(Bundle savedInstanceState) {

      super.initData(savedInstanceState);
      fullLayout = findViewById(R.id.layout_full);
      titleBar = findViewById(R.id.ctb);
      infoText = findViewById(R.id.tvInfo);
      fragmentContainer = findViewById(R.id.fragment_container);
      segmentedGroup = findViewById(R.id.segment);

      List<String> titleList = provideTitleList();
      addRadioButtons(titleList, segmentedGroup);
      segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup radioGroup, int id) {

            // The checked id is the tab index because createRadioButton sets id to i. For example,
            // the third button gives id 2 and fragments.get(2).
            defaultIndex = id;
            boolean intercept = DataUtil.isListEmpty(interceptFlags) ? false :
                  interceptFlags.get(defaultIndex);
            switchFragment(fragments.get(defaultIndex), intercept);
         }
      });
      // 恢复时先隐藏已存在的碎片
      if (savedInstanceState != null) {
         Fragment backups = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
         if (backups != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(backups);
            fragmentTransaction.commit();
         }
         // On restore, the saved tab index replaces the injected one without the range check the
         // else branch applies.
         defaultIndex = savedInstanceState.getInt(StringFogRuntime.decode(new byte[]{}));
      } else {
         // Out-of-range values, such as -1 or 3 with three titles, fall back to the first tab.
         if (defaultIndex < 0 || defaultIndex >= titleList.size()) {
            defaultIndex = 0;
         }
      }
      List<String> urlList = getUrlList();
      // These flags must be set before the tab is checked below, since that check can fire the
      // listener that reads them.
      interceptFlags = allowInterceptSwitchEvent();

      for (int i = 0; i < urlList.size(); i++) {
         String urI = urlList.get(i);
         // Each fragment receives its position as an int argument. navigation() returns an Object,
         // which is cast because these routes are fragment routes.
         Postcard postcard = ARouter.getInstance()
                                    .build(urI)
                                    .withInt(StringFogRuntime.decode(new byte[]{}), i)
         ;

         // TextUtils.isEmpty treats null as empty, so a null factory name or id is sent as "".
         if (autoSendFactoryFieldValue()) {
            postcard = postcard
                  .withString(StringFogRuntime.decode(new byte[]{}),
                        TextUtils.isEmpty(selectedFactoryName) ? "" : selectedFactoryName)
                  .withString(StringFogRuntime.decode(new byte[]{}),
                        TextUtils.isEmpty(selectedFactoryId) ? "" : selectedFactoryId)
            ;
         }
         Fragment fragment = (Fragment) postcard
               .navigation();
         fragments.add(fragment);
      }
      fullLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {

            hideKeyboard();
         }
      });
      // If this button is not already the checked one, check() fires the listener, which switches
      // fragments itself. The explicit switch that follows then takes the same-fragment path.
      segmentedGroup.check(defaultIndex);
      // 显示默认选中的碎片
      switchFragment(fragments.get(defaultIndex), false);
      // Runs only after the first fragment switch has been committed.
      onActionAfterInitData();
   }

   public abstract List<String> getUrlList();


   /**
    * 执行子类初始化后进行处理的额外逻辑
    */
   public abstract void onActionAfterInitData();


   /**
    * The default null means no tab intercepts. An override returns one flag per tab, in title
    * order.
    */
   public List<Boolean> allowInterceptSwitchEvent() {

      return null;
   }

   /**
    * Called with the current defaultIndex inside switchFragment, after the old fragment is hidden
    * and before the new one is added or shown. It runs only when that tab's flag is true. The
    * default does nothing.
    */
   public void interceptSwitchDelegateImpl(int defaultIndex) {}

   /**
    * 是否自动发送工厂字段
    */
   public abstract boolean autoSendFactoryFieldValue();


   @Override
   public boolean isSendReturnFlag() {

      return false;
   }

   @Override
   public CellTitleBar getReturnFlagPosition() {

      return titleBar;
   }

   @Override
   public boolean enableDispatchOnActivityResultToFragment() {

      return false;
   }

   @Override
   public String getPageName() {

      return null;
   }

   @Override
   public void bindViews(Bundle savedInstanceState) {}

   /**
    * Only RESULT_OK is handled. Request code 9 sends the user back to the first tab if they are
    * elsewhere, without forwarding the result. On the first tab, and for every other request code,
    * the result goes to the visible fragment.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent) {

      super.onActivityResult(requestCode, resultCode, intent);
      if (resultCode == Activity.RESULT_OK) {
         SerializationService    serializationService = ARouter.getInstance()
                                                               .navigation(SerializationService.class);
         if(requestCode == 9){
            if (defaultIndex != 0) {
               Logger.logDebug(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
               defaultIndex = 0;
               // Checking a button in the group fires the group's listener, which sets
               // defaultIndex again and switches to fragment 0.
               radioButtons.get(defaultIndex).setChecked(true);
            } else {
               if (currentFragment != null) {
                  currentFragment.onActivityResult(requestCode, resultCode, intent);
               }
               Logger.logDebug(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
            }
         }else{
            if (currentFragment != null) {
               currentFragment.onActivityResult(requestCode, resultCode, intent);
               Logger.logDebug(StringFogRuntime.decode(new byte[]{}), requestCode +
                     StringFogRuntime.decode(new byte[]{}));
            }
         }

      }
   }

   @Override
   public void onClick(View v) {

      v.getId();
   }

   public abstract List<String> provideTitleList();

   /**
    * 添加标题
    */
   public final void addRadioButtons(List<String> titleList, SegmentedGroup segmentedGroup) {

      // A width of 0 with weight 1 makes all titles share the bar width equally.
      for (int i = 0; i < titleList.size(); i++) {
         RadioButton radioButton = createRadioButton(titleList, i);
         RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0,
               ViewGroup.LayoutParams.MATCH_PARENT);
         layoutParams.weight = 1;
         segmentedGroup.addView(radioButton, layoutParams);
         radioButtons.add(radioButton);
      }
      // Re-styles the segmented group for the buttons just added.
      segmentedGroup.updateBackground();
   }

   @NonNull
   public final RadioButton createRadioButton(List<String> titleList, int i) {

      RadioButton radioButton = new RadioButton(this);
      radioButton.setText(titleList.get(i));
      // The default tab is pre-checked here, before initData attaches the listener, so no switch
      // is triggered yet.
      if (i == defaultIndex) {
         radioButton.setChecked(true);
      }
      // Using the position as the id is what lets the listener and switchToTabType use ids and
      // indexes interchangeably.
      radioButton.setId(i);
      radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
      radioButton.setGravity(Gravity.CENTER);
      // A null button drawable removes the radio circle, so only the text shows.
      radioButton.setButtonDrawable(null);
      radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); // 设置字体大小
      radioButton.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0); // 设置左右间隔
      return radioButton;
   }

   public final void switchFragment(Fragment fragment, boolean intercept) {

      hideKeyboard();
      // Fragment.equals is identity-based, so this is true only when the same instance is
      // reselected. In that case the fragment is refreshed instead of running a transaction.
      final boolean sameFragment =
            currentFragment != null && currentFragment.equals(fragment);
      if (sameFragment) {
         if (fragment instanceof SubpageInteractive) {
            Logger.logDebug(StringFogRuntime.decode(new byte[]{}),
                  StringFogRuntime.decode(new byte[]{}) + currentFragment.getClass()
                                                                 .getSimpleName());
            ((SubpageInteractive) fragment).refreshWithNewRequest(null, sameFragment, handler);
         }
         return;
      }
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      if (currentFragment != null && !currentFragment.isHidden()) {
         transaction.hide(currentFragment);
      }
      // 即将切换时拦截
      if (intercept) {
         interceptSwitchDelegateImpl(defaultIndex);
      }
      // The first visit adds the fragment. Later visits show it again and ask a SubpageInteractive
      // page to refresh; sameFragment is always false at this point.
      if (!fragment.isAdded()) {
         transaction.add(R.id.fragment_container, fragment);
      } else {
         transaction.show(fragment);
         if (fragment instanceof SubpageInteractive) {
            Logger.logDebug(StringFogRuntime.decode(new byte[]{}),
                  StringFogRuntime.decode(new byte[]{}) + fragment.getClass()
                                                                 .getSimpleName());
            ((SubpageInteractive) fragment).refreshWithNewRequest(null, sameFragment, handler);
         }
      }
      transaction.commit();
      // commit() is asynchronous, so currentFragment can be set before the fragment is actually
      // attached.
      currentFragment = fragment;
   }


   @Override
   public void switchToTabType(String typeName, int typePosition, String secondaryKey) {

      // typePosition must index a BaseScanFragment. Its pending value is stored before the tab is
      // checked, and checking then fires the listener that switches to it.
      BaseScanFragment scanFragment = (BaseScanFragment) fragments.get(typePosition);
      scanFragment.setPendingValue(secondaryKey);

      segmentedGroup.check(typePosition);
   }

   @Override
   public int setRootView() {

      return R.layout.page_createfloworder_impl;
   }

}
