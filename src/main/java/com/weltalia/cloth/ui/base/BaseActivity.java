/*
 * Base screen for plain activities. onCreate removes the title bar before the superclass creates
 * the window, then registers on the default EventBus; onDestroy unregisters before the superclass
 * tears down. Navigation helpers start an activity by class, by class plus a Bundle, or by a
 * prepared Intent, and the skip variants also finish the caller. Toast helpers and a soft-keyboard
 * hider complete the shared toolkit.
 */
package com.weltalia.cloth.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pellavex.vae.stringfog.StringFogRuntime;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends Activity implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this runs ahead of
		// super.onCreate and any setContentView in a subclass.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StringFogRuntime.b(new byte[]{});
		super.onCreate(savedInstanceState);
		// Balanced by the unregister in onDestroy, which runs before super.onDestroy so the bus
		// never holds a destroyed activity.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Holds the simple name of BaseActivity itself, so every subclass sees the same value.
	 */
	public String tag = BaseActivity.class.getSimpleName();

    @Subscribe
    public void onEvent(Object event) {
    }

    /**
	 * 找到当前布局的控件 一定要加泛型，否则ClassCastException
	 * 
	 * @param id
	 * @param <T>
	 * @return
	 */
	public <T> T $(int id){
		// The target type comes from the caller's assignment, and a null result for an id not in
		// the layout is returned as is.
		return (T) findViewById(id);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		StringFogRuntime.b(new byte[]{});
	}

	@Override
	public void onStart() {
		super.onStart();
		StringFogRuntime.b(new byte[]{});
	}

	@Override
	public void onResume() {
		super.onResume();
		StringFogRuntime.b(new byte[]{});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StringFogRuntime.b(new byte[]{});
	}

	@Override
	public void onStop() {
		super.onStop();
		StringFogRuntime.b(new byte[]{});
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		StringFogRuntime.b(new byte[]{});
		super.onDestroy();
	}

	/**
	 * 使用Bundle包裹的Activity跳转
	 * */
	public void showActivity(Activity context, Class<?> pClass, Bundle data) {
		Intent intent = new Intent();
		intent.putExtras(data);
		intent.setClass(context, pClass);
		context.startActivity(intent);
	}

	/**
	 * 空实现
	 * */
	public void showActivityForResult(Activity context, Class<?> pClass, Bundle data) {
	}
	
	/**
	 * 不带参数的Activity跳转
	 * */
	public void showActivity(Activity context, Class<?> pClass) {
		Intent intent = new Intent();
		intent.setClass(context, pClass);
		context.startActivity(intent);
	}

	public void showActivity(final Activity context, Intent intent) {
		context.startActivity(intent);
	}

	/**
	 * Starts the target first and then finishes aty, so aty does not stay behind the new screen.
	 */
	public void skipActivity(final Activity aty, Class<?> cls) {
		showActivity(aty, cls);
		aty.finish();
	}

	public void skipActivity(final Activity aty, Intent intent) {
		showActivity(aty, intent);
		aty.finish();
	}

	public void skipActivity(final Activity aty, Class<?> cls, Bundle data) {
		showActivity(aty, cls, data);
		aty.finish();
	}

	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showMessageLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 隐藏输入法键盘
	 * */
	public void hideSoftInput() {
		InputMethodManager imm = getSystemService(InputMethodManager.class);

		// Nothing happens when no view has focus; HIDE_NOT_ALWAYS leaves the keyboard up if the
		// user explicitly forced it open.
		if (null != this.getCurrentFocus() && null != this.getCurrentFocus().getApplicationWindowToken()) {

			imm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/** 子类是否需要检查页面恢复模式 */
	public boolean isNeedCheckRecoverMode() {
		return true;
	}
}
