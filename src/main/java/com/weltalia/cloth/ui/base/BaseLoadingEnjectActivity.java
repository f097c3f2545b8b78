/*
 * Extends the fragment-activity base so that views wired through setOnclick also report focus
 * changes to this activity, and adds a foreground check based on the running-task list. The
 * layout, data and binding hooks are redeclared abstract, leaving the onCreate sequence of the
 * base unchanged.
 */
package com.weltalia.cloth.ui.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

/** 点击控件同时设置焦点监听的基类 */
public abstract class BaseLoadingEnjectActivity extends BaseEnjectActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Each found view gets this activity as click and focus listener and is made focusable so it
	 * can receive focus; ids not in the layout are skipped.
	 */
	@Override
	public void setOnclick(int... resIds) {
		for (int i = 0; i < resIds.length; i++) {
			View view = findViewById(resIds[i]);
			if (view != null) {
				view.setOnClickListener(this);
				view.setFocusable(true);
				// 单独设置这个监听器
				view.setOnFocusChangeListener(this);
			}
		}
	}
	
	/**
	 * Empty by default; subclasses override it to react to focus moving between the views wired
	 * above.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	/**
	 * 判断当前页面是否可见
	 * @return
	 */
	public boolean isVisibleForUser(){
		// Reads the first of up to two running tasks and compares its top activity's class name
		// with the tag field; a null top activity counts as not visible.
		ActivityManager am = getSystemService(ActivityManager.class);
		List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(2);
		ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
		ComponentName topActivity = runningTaskInfo.topActivity;
		if (topActivity == null){
			return false;
		}
		return  TextUtils.equals(tag, topActivity.getClassName());
	}

	/**
	 * 判断当前的activity是否在最上层
     * @param cn
	 * @param context
	 * @return
	 */
	private boolean isActivityTop(ComponentName cn, Context context) {
		ActivityManager manager = context.getSystemService(ActivityManager.class);
		List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);
		ActivityManager.RunningTaskInfo currentTaskInfo = runningTaskInfoList.get(0);
		return TextUtils.equals(currentTaskInfo.topActivity.getClassName(), cn.getClassName());
	}

	@Override
	public abstract void bindViews(Bundle savedInstanceState);

	@Override
	public abstract void initData(Bundle savedInstanceState);

	@Override
	public abstract int setRootView();
}
