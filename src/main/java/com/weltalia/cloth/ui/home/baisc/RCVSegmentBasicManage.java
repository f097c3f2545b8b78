/*
 * Activity base for a segmented page: a three-column grid of tab titles sits above one fragment
 * container. Subclasses supply the titles, the ARouter fragment paths and, optionally, per-tab
 * intercept flags. initData builds one fragment per path, in path order, so the fragments list
 * lines up index-for-index with the titles list. Tab clicks, switchToTabType and an RESULT_OK
 * result with request code 9 all work the same way: they update defaultIndex and the highlight,
 * then call switchFragment, which hides the visible fragment and adds or shows the target.
 * currentFragment, defaultIndex and fragments are state shared by all of these paths.
 */
package com.weltalia.cloth.ui.home.baisc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.ScanInteract;
import com.weltalia.cloth.ui.home.flow.plateCarManage.adapter.PlateCarSegmentAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public abstract class RCVSegmentBasicManage extends ArouterActivity implements ScanInteract {
	public CellTitleBar titleBar;
	public LinearLayout fullLayout;
	public TextView infoText;
	public FrameLayout fragmentContainer;
	public RecyclerView recyclerView;
	public PlateCarSegmentAdapter segmentAdapter;
	public Fragment currentFragment;
	/**
	 * Filled once in initData from getUrlList. A tab's position in the grid is used directly as an
	 * index into this list.
	 */
	public final ArrayList<Fragment> fragments = new ArrayList<>();
	public List<StringIdTag> titles;
	/**
	 * Index of the selected tab. It is injected from the intent, reset to 0 on a fresh start when
	 * it is out of range, and overwritten by selectTab on every switch.
	 */
	@Autowired
	public int defaultIndex;
	public ArrayList<RadioButton> radioButtons = new ArrayList<>();
	@Autowired
	public String selectedFactoryName = "";

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}


	/**
	 * When this returns true, each child fragment's postcard also gets the factory name and
	 * factory id extras. A null or empty value is sent as "".
	 */
	public abstract boolean autoSendFactoryFieldValue();
	/**
	 * 上一个活动最终选择的工厂id,在自动发送工厂属性时有效
	 */
	@Autowired
	public String selectedFactoryId = "";
	/**
	 * Called once, as the last step of initData, after the default tab is shown.
	 */
	public abstract  void onActionAfterInitDate();

	/**
	 * The size of this list sets how many fragments are built. Entry i must be the fragment route
	 * for title i.
	 */
	public abstract List<String> getUrlList();

	@Override
	public void bindViews(Bundle savedInstanceState) {

	}

	/**
	 * 分栏标题列表
	 */
	public abstract List<StringIdTag> provideTitleList();

	@Override
	public boolean enableDispatchOnActivityResultToFragment() {
		return false;
	}

	/**
	 * Filled from allowInterceptSwitchEvent, which returns null in this class. Every lookup first
	 * goes through DataUtil.isListEmpty.
	 */
	public List<Boolean> interceptFlags = new ArrayList<>();

	private void switchFragment(Fragment target, boolean needInterceptSwitchEvent) {
		hideKeyboard();
		// Reselecting the fragment that is already shown commits no transaction. A
		// SubpageInteractive target is only asked to refresh, with sameFlag true.
		final boolean sameFlag = currentFragment != null && currentFragment.equals(target);
		if (sameFlag) {
			//当前fragment与要显示的刚好是同一个
			if (target instanceof SubpageInteractive) {
				Logger.logDebug(StringFogRuntime.decode(new byte[]{}),
						StringFogRuntime.decode(new byte[]{}) + currentFragment.getClass().getSimpleName());
				((SubpageInteractive) target).refreshWithNewRequest(null, sameFlag, handler);
			}
			return;
		}
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hiding the previous fragment before adding or showing the target keeps a single fragment
		// visible in the container.
		if (currentFragment != null && !currentFragment.isHidden()) {
			ft.hide(currentFragment);
		}
		// On the first visit the fragment is added to the container. On later visits it is shown
		// again and, if it is SubpageInteractive, refreshed with sameFlag false.
		if (!target.isAdded()) {
			ft.add(R.id.fragment_container, target);
		} else {
			ft.show(target);
			if (target instanceof SubpageInteractive) {
				Logger.logDebug(StringFogRuntime.decode(new byte[]{}),
						StringFogRuntime.decode(new byte[]{}) + target.getClass().getSimpleName());
				((SubpageInteractive) target).refreshWithNewRequest(null, sameFlag, handler);
			}
		}
		ft.commit();
		currentFragment = target;
		// Redraws the grid so the selected flags set by highlightTab become visible.
		segmentAdapter.notifyDataSetChanged();

	}

	/**
	 * Clears every title's selected flag, then sets the one at index. An index outside titles
	 * throws from titles.get.
	 */
	public final void highlightTab(int index) {
		for (int i = 0; i < titles.size(); i++) {
			titles.get(i).setSelected(false);
		}
		titles.get(index).setSelected(true);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		fullLayout = findViewById(R.id.layout_full);
		titleBar = findViewById(R.id.ctb);
		infoText = findViewById(R.id.tvInfo);
		fragmentContainer = findViewById(R.id.fragment_container);
		recyclerView = findViewById(R.id.segment);
		// Three tabs per row: for example, five titles make two rows of three and two.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
		titles = provideTitleList();
		segmentAdapter = new PlateCarSegmentAdapter(titles);
		recyclerView.setAdapter(segmentAdapter);
		segmentAdapter.setOnItemClickListener((adapter, view1, position1) -> {
			boolean needInterceptSwitchEvent = selectTab(position1);
			switchFragment(fragments.get(position1), needInterceptSwitchEvent);
		});
		// The FragmentManager restores the fragment that was last in the container. It is hidden
		// here so it does not stay visible under the fragment switched to below. The restored
		// defaultIndex is not range-checked.
		if (savedInstanceState != null) {
			// 恢复defaultIndex的值
			Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			if (currentFragment != null) {
				// 获取Fragment事务
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				// 隐藏Fragment
				fragmentTransaction.hide(currentFragment);
				fragmentTransaction.commit();
			}
			defaultIndex = savedInstanceState.getInt(StringFogRuntime.decode(new byte[]{}));
		} else {
			// Example: a defaultIndex of 5 with 3 titles, or one of -1, becomes 0.
			if (defaultIndex < 0 || defaultIndex >= titles.size()) {
				defaultIndex = 0;
			}
		}

		List<String> arouterPagePathList = getUrlList();
		interceptFlags = allowInterceptSwitchEvent();
		// Each fragment receives its own position i as an int extra.
		for (int i = 0, end = arouterPagePathList.size(); i < end; i++) {
			Postcard postcard = ARouter.getInstance().build(arouterPagePathList.get(i))
					.withInt(StringFogRuntime.decode(new byte[]{}), i);
			if (autoSendFactoryFieldValue()) {
				postcard
						.withString(StringFogRuntime.decode(new byte[]{}),
								!TextUtils.isEmpty(selectedFactoryName) ? selectedFactoryName : "")
						.withString(StringFogRuntime.decode(new byte[]{}),
								!TextUtils.isEmpty(selectedFactoryId) ? selectedFactoryId : "");
			}
			// navigation() is cast to Fragment, so every path must be a fragment route.
			Fragment fragment = (Fragment) postcard
					.navigation();
			fragments.add(fragment);
		}
		fullLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RCVSegmentBasicManage.this.hideKeyboard();
			}
		});
		//高亮默认项
		highlightTab(defaultIndex);
		// fragments.get(defaultIndex) needs at least defaultIndex + 1 paths in getUrlList.
		switchFragment(fragments.get(defaultIndex), false);
		onActionAfterInitDate();

	}

	public List<Boolean> allowInterceptSwitchEvent() {
		return null;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
			// Request code 9 jumps back to the first tab if another tab is showing. Otherwise the
			// result goes to the current fragment. Results with other codes are always forwarded
			// to the current fragment. Only RESULT_OK reaches this branch.
			if (requestCode == 9) {
				if (defaultIndex != 0) {
					Logger.logDebug(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
					defaultIndex = 0;
					highlightTab(defaultIndex);
					boolean needInterceptSwitchEvent = !DataUtil.isListEmpty(interceptFlags) && interceptFlags.get(defaultIndex);
					switchFragment(fragments.get(defaultIndex), needInterceptSwitchEvent);
				} else {
					if (currentFragment != null) {
						currentFragment.onActivityResult(requestCode, resultCode, data);
					}

					Logger.logDebug(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
				}
			} else {
				if (currentFragment != null) {
					currentFragment.onActivityResult(requestCode, resultCode, data);
					Logger.logDebug(StringFogRuntime.decode(new byte[]{}), requestCode + StringFogRuntime.decode(new byte[]{}));
				}
			}
		}

	}

	@Override
	public boolean isSendReturnFlag() {
		return false;
	}

	/**
	 * Returns the intercept flag for position: true only when the flags list is non-empty and its
	 * entry is true. Example: with flags [false, true], position 1 gives true and position 0 gives
	 * false.
	 */
	public final boolean selectTab(int position) {
		defaultIndex = position;
		highlightTab(defaultIndex);
		return !DataUtil.isListEmpty(interceptFlags) && interceptFlags.get(defaultIndex);
	}


	@Override
	public void switchToTabType(String TabType, int index, String dataCode) {
		((BaseScanFragment) fragments.get(index)).setPendingValue(dataCode);
		boolean needInterceptSwitchEvent = selectTab(index);
		switchFragment(fragments.get(index), needInterceptSwitchEvent);
	}

	@Override
	public CellTitleBar getReturnFlagPosition() {
		return titleBar;
	}


	@Override
	public int setRootView() {
		return R.layout.page_segment_rcv_impl;
	}

}
