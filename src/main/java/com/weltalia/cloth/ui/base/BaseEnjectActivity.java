/*
 * Template base for fragment-based screens. onCreate inflates the layout from setRootView,
 * optionally recolors it, sets it as content, then calls actionAfterSetContentView, initData and
 * bindViews before configuring the title bar from intent extras and overridable flags. Each
 * instance is pushed onto ActivityStack at creation and removed through actionOnDestroy, and stays
 * registered on the default EventBus for its lifetime. A LoadingDialogControllerImpl backs the
 * dialog and loading interfaces until onDestroy dismisses and drops it. Navigation helpers can
 * attach the page name under ReturnFlag, toasts swap in a no-network text when offline, and
 * keyboard heights are saved while the screen is resumed.
 */
package com.weltalia.cloth.ui.base;

import ui.LoadingView;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.synovex.net.ASPNetHost;
import com.synovex.net.ASPNetLoadingController;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.http.INetworkHost;
import com.weltalia.cloth.http.NetworkDelegate;
import com.weltalia.cloth.listener.DialogController;
import com.weltalia.cloth.listener.DialogControllerable;
import com.weltalia.cloth.listener.Toastable;
import com.weltalia.cloth.listener.impl.LoadingDialogControllerImpl;
import app.common.ActivityStack;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ClickGuard;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.util.keyboard.KeyboardHeightObserver;
import com.weltalia.cloth.util.keyboard.KeyboardHeightProvider;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseEnjectActivity extends FragmentActivity implements
		View.OnClickListener, DialogControllerable, Toastable, DialogController, KeyboardHeightObserver, INetworkHost, ASPNetHost,
		LoadingView {

	/** 返回标记 */
	public static String ReturnFlag = StringFogRuntime.b(new byte[]{});

	/**
	 * Created in onCreate and nulled in onDestroy, so it is usable only between those two calls.
	 */
	public Handler handler;
	protected String tag = BaseEnjectActivity.class.getSimpleName();

    @Subscribe
    public void onEvent(Object event) {
    }

	// 子类最好不要override
	// 使用 contentView 这个View 来做UI事情
	@Override
	public void onCreate(Bundle savedInstanceState) {
		StringFogRuntime.b(new byte[]{});
		super.onCreate(savedInstanceState);
		// Created right after super.onCreate so that loading or dialog calls made from initData
		// and bindViews already reach the delegate.
		dcDelegate = new LoadingDialogControllerImpl(this); // 实例化

		ActivityStack.push(this);

		// Must precede setContentView below; once content is set the window no longer accepts
		// feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = getContentView();
		// Subclasses return false to keep the layout's own background; otherwise the root view is
		// recolored with the resource from getBackGroundColor.
		if (autoChangeBackground()) {
			contentView.setBackgroundColor(CC.getColorById(getBackGroundColor()));
		}
		setContentView(contentView);
		handler = new Handler();

		// These hooks run after setContentView, so views can be looked up in them; the title setup
		// below runs later, so an intent title or page name replaces any center text they set.
		actionAfterSetContentView();
		initData(savedInstanceState);
		bindViews(savedInstanceState);

		Intent intent = getIntent();
		// May be null for screens without a CellTitleBar; each use below is guarded, so such
		// screens skip all title-bar setup.
		CellTitleBar returnFlagPosition = getReturnFlagPosition();

		String titleStr = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
		String leftText = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
		// Login info appears only when this boolean extra is true, a title bar exists and
		// isShowLoginInfo returns true.
		if(intent.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)){
			if(returnFlagPosition != null){
				if (isShowLoginInfo()) {
					returnFlagPosition.showLoginInfo();
				}
			}
		}
		// For example, with no title extra and a page name of "Orders" the center text becomes
		// "Orders"; with a title extra of "Detail" it becomes "Detail" whatever the page name.
		if (TextUtils.isEmpty(titleStr)) {// 如果没有传递标题,新页面就采用自己的默认名称
			if(!TextUtils.isEmpty(getPageName())){
				if(returnFlagPosition != null){
					returnFlagPosition.setCenterText(getPageName());
				}
			}
		}else{
			if(returnFlagPosition != null){
				returnFlagPosition.setCenterText(titleStr);
			}
		}

		// By default the back icon and left text are shown, the text replaced by the intent's
		// left-text extra when non-empty; otherwise the left text is hidden and the back icon
		// appears only if isShowReturnButton is true.
		if (isShowReturnFlag()) {// 如果需要显示返回标记
			if(returnFlagPosition != null){
				returnFlagPosition.ivBack.setVisibility(View.VISIBLE);
				returnFlagPosition.tvLeft.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(leftText)) {
					returnFlagPosition.tvLeft.setText(leftText);
				}
			}
		} else {// 不显示再检查是否要显示废弃的返回按钮
			if (isShowReturnButton()) {
				if(returnFlagPosition != null){
					returnFlagPosition.ivBack.setVisibility(View.VISIBLE);
				}
			}
			if(returnFlagPosition != null){
				returnFlagPosition.tvLeft.setVisibility(View.GONE);
			}
		}

		// showAtAnchor is posted rather than called inline, so it runs on a later main-looper pass
		// instead of inside onCreate.
		mKeyboardHeightProvider = new KeyboardHeightProvider(this);
		new Handler().post(() -> {
			mKeyboardHeightProvider.showAtAnchor();
		});

		EventBus.getDefault().register(this);

	}

	private KeyboardHeightProvider mKeyboardHeightProvider;

	/**
	 * 在界面销毁之前执行清理操作，子类若要override里面的内容，必须调用super函数
	 */
	@Override
	public void onDestroy() {
		actionOnDestroy();

		// Drops every pending callback and message so none runs against the destroyed screen;
		// later posts through handler would fail because it is null.
		handler.removeCallbacksAndMessages(null);
		handler = null;

		// Closes the dialogs the delegate tracks; nulling it turns the guarded loading methods
		// below into no-ops.
		dcDelegate.dismissAll();
		dcDelegate = null;

		EventBus.getDefault().unregister(this);
		StringFogRuntime.b(new byte[]{});

		// Detaches the observer from the provider created in onCreate.
		mKeyboardHeightProvider.clearObserver();
		super.onDestroy();

	}

	@Override
	public void onKeyboardHeightChanged(int height, int orientation) {
        String pos;

        // Heights are stored under one key for portrait and another for every other orientation,
        // so each is remembered separately.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            pos = StringFogRuntime.b(new byte[]{});
        } else {
            pos = StringFogRuntime.b(new byte[]{});
        }

        SPUtil.putInt2(pos + StringFogRuntime.b(new byte[]{}), height);
        Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + height + StringFogRuntime.b(new byte[]{}) + pos);
	}

	/**
	 * 在onCreate里面setContentView(getContentView()); 之后执行
	 *
	 * 当你使用CellTitleBar，你可以在这里面做初始化工作，比如title icon等
	 */
	public void actionAfterSetContentView() {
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
		// The observer is attached only while resumed and removed in onPause, so height callbacks
		// arrive only in the foreground.
		mKeyboardHeightProvider.setObserver(this);

		// Applied to the whole decor view on every resume, so views added since the last resume
		// are covered too.
		ClickGuard.guardClicks(getWindow().getDecorView());
	}

	@Override
	public void onPause() {
		// Image requests for this screen are paused before the superclass pause runs.
		GlideUtils.pauseRequests2(this);
		super.onPause();
		StringFogRuntime.b(new byte[]{});

		mKeyboardHeightProvider.setObserver(null);
	}

	@Override
	public void onStop() {
		super.onStop();
		StringFogRuntime.b(new byte[]{});
	}

	/**
	 * 是否检查页面恢复模式
	 * */
	public boolean isNeedCheckRecoverMode() {
		// Returns false by default, unlike BaseActivity, which returns true.
		return false;
	}

	/**
	 * 使用特定回调去获取返回标记放置的位置
	 */
	public abstract CellTitleBar getReturnFlagPosition();

	/**
	 * When true and getPageName is non-empty, each navigation helper below adds the page name
	 * under the ReturnFlag key.
	 */
	public boolean isSendReturnFlag() {
		/*
		 * 是否携带返回标示
		 */
		return false;
	}

	public boolean isShowReturnFlag() {
		/* 是否显示返回标记 */
		return true;
	}

	@Deprecated
	public boolean isShowLoginInfo() {
		/* 是否显示登陆标记 */
		return true;
	}

	/**
	 * Consulted only when isShowReturnFlag returns false.
	 */
	public boolean isShowReturnButton() {
		/* 是否显示抛弃但还存在的返回按钮 */
		return false;
	}

	/**
	 * Resolves through the application context, so it works without an activity but ignores any
	 * activity theme.
	 */
	public static int getColorWithResId(int resId) {
		return ContextKeeper.getAppContext().getResources().getColor(resId);
	}

	public static String getStringWithResId(int resId) {
		return ContextKeeper.getAppContext().getResources().getString(resId);
	}

	@Deprecated
	public static GradientDrawable getDrawable(int cornerRadius, int strokeColor, int strokeWidth, int solidColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(solidColor);
		drawable.setCornerRadius(cornerRadius);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}

	/**
	 * An id missing from the layout makes findViewById return null and the listener call throw;
	 * the BaseLoadingEnjectActivity override skips such ids.
	 */
	public void setOnclick(int... resIds) {
		for (int i = 0; i < resIds.length; i++) {
			View view = findViewById(resIds[i]);
			view.setOnClickListener(this);
		}
	}

	public boolean autoChangeBackground() {
		return true;
	}

	/** 返回当前页面的布局资源id */
	public abstract int setRootView();

	/**
	 * 初始化数据
	 *
	 * @param savedInstanceState
	 */
	public abstract void initData(Bundle savedInstanceState);

    public abstract String getPageName();

	/**
	 * 控件绑定
	 * @param savedInstanceState
	 */
	public abstract void bindViews(Bundle savedInstanceState);

	/* 实现页面切换 */
	public void showActivity(Activity context, Class<?> pClass) {
		Intent intent = new Intent();

		// The page name is added only when the subclass opts in and the name is non-empty.
		if (isSendReturnFlag() && !TextUtils.isEmpty(getPageName())) {
			intent.putExtra(ReturnFlag, getPageName());
		}

		intent.setClass(context, pClass);
		context.startActivity(intent);
	}

	/* 不发送ReturnFlag的页面跳转 */
	public void showActivityWithoutSendReturnFlag(Activity context, Intent intent) {
		context.startActivity(intent);
	}

	/**
	 * 使用Bundle包裹的Activity跳转
	 *
	 */
	public void showActivity(Activity context, Class<?> pClass, Bundle data) {
		Intent intent = new Intent();

		if (isSendReturnFlag() && !TextUtils.isEmpty(getPageName())) {
			intent.putExtra(ReturnFlag, getPageName());
		}

		// Runs after the ReturnFlag extra is set, so a ReturnFlag entry inside data overwrites the
		// page name.
		intent.putExtras(data);
		intent.setClass(context, pClass);
		context.startActivity(intent);
	}

	/**
	 * 空实现
	 * */
	public void showActivityForResult(Activity context, Class<?> pClass, Bundle data) {
	}

	public void showActivity(final Activity context, Intent intent) {
		// The caller's intent object itself gains the ReturnFlag extra.
		if (isSendReturnFlag() && !TextUtils.isEmpty(getPageName())) {
			intent.putExtra(ReturnFlag, getPageName());
		}

		context.startActivity(intent);
	}

	@Override
	public void showMessage(String msg) {
		// When offline the network-unavailable text replaces msg in the toast, though msg is still
		// logged; for example, "Saved" while offline shows the network text.
		if (!isNetworkAvailable(getContext())) {
			CommonToast.showToast(this, getString(R.string.network_not_available), Toast.LENGTH_SHORT);
		} else {
			CommonToast.showToast(this, msg, Toast.LENGTH_SHORT);
		}

		Logger.logFormatted(StringFogRuntime.b(new byte[]{}), msg);
	}

	public void showLongMessage(String msg) {
		showMessageLong(msg);
	}

	public void showMessageLong(String msg) {
		if (!isNetworkAvailable(getContext())) {
			CommonToast.showToast(this, getString(R.string.network_not_available), Toast.LENGTH_LONG);
		} else {
			CommonToast.showToast(this, msg, Toast.LENGTH_LONG);
		}

		Logger.logFormatted(StringFogRuntime.b(new byte[]{}), msg);
	}

	/**
	 * Unlike the String overloads, this shows the resource text without the network check or
	 * logging.
	 */
	public void showMessage(int msgId) {
		CommonToast.showToast(this, getResources().getString(msgId), Toast.LENGTH_SHORT);
	}

	/**
	 * 隐藏输入法键盘
	 * */
	public void hideSoftInput() {
		InputMethodManager imm = getSystemService(InputMethodManager.class);

		if (null != this.getCurrentFocus() && null != this.getCurrentFocus().getApplicationWindowToken()) {

			imm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 用setRootView()返回的布局创建ContentView
	 *
	 * 然后在onCreate()里面对这个View执行setContentView()
	 *
	 * @return the content view
	 */
	public View getContentView() {
		// Inflating with a null parent ignores the root element's layout_ attributes;
		// setContentView then supplies default full-size parameters.
		return LayoutInflater.from(this).inflate(setRootView(), null);
	}

	/**
	 * 在onDestroy中执行, 将当前页面从ActivityStack中移除
	 */
	public void actionOnDestroy() {
		StringFogRuntime.b(new byte[]{});
		// Balances the push in onCreate, keeping ActivityStack free of destroyed screens.
		ActivityStack.remove(this);
	}

	/**
	 * Live from onCreate until onDestroy sets it to null.
	 */
	LoadingDialogControllerImpl dcDelegate;

	@Override
	public void addDialogReferences(WeakReference<Dialog> weakReference) {
		// Forwards without a null check, so it must be called only between onCreate and onDestroy.
		dcDelegate.addDialogReferences(weakReference);
	}

	@Override
	public String getCancelTag() {
		return toString();
	}

	public Activity getContext() {
		return this;
	}

	@Override
	public LifecycleOwner getHostLifecycleOwner() {
		return this;
	}

	@Override
	public boolean isHostAlive() {
		// Reports false as soon as finish has been called, even before the activity is actually
		// destroyed.
		return !isFinishing() && !isDestroyed();
	}

	private NetworkDelegate mNetworkDelegate;

	public NetworkDelegate getNetworkDelegate() {
		// Created on first use and reused for the rest of the activity's life.
		if(mNetworkDelegate == null)
			mNetworkDelegate = new NetworkDelegate(this);
		return mNetworkDelegate;
	}

    public DialogControllerable getDialogController() {
        return this;
    }

	@Override
    public ASPNetLoadingController getLoadingController() {
	    // The loading controller is this activity, so network loading calls pass through the
	    // guarded methods below to dcDelegate.
	    return getDialogController();
    }

    @Override
	public void dismissLoading(String tag) {
		if (dcDelegate != null) {
			dcDelegate.dismissLoading(tag);
		}
	}

	@Override
	public void showLoading(String cancelTag, String message) {
		if (dcDelegate != null) {
			dcDelegate.showLoading(cancelTag, message);
		}
	}

	@Override
	public void updateLoadingText(String cancelTag, String text) {
		if (dcDelegate != null) {
			dcDelegate.updateLoadingText(cancelTag, text);
		}
	}

	/**
	 * 背景颜色资源id
	 * */
	public int getBackGroundColor() {
		return R.color.bg_white;
	}

	public void showActivityForResult(Intent intent, int requestCode) {
		if (isSendReturnFlag() && !TextUtils.isEmpty(getPageName())) {
			intent.putExtra(ReturnFlag, getPageName());
		}

		startActivityForResult(intent, requestCode);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = context.getApplicationContext().getSystemService(ConnectivityManager.class);
		if (cm == null) {
			return false;
		} else {
			// No active network or no reported capabilities yields false; otherwise the result is
			// whether the network offers internet capability.
			NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
			if (networkCapabilities != null) {
				return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
			}
		}
		return false;
	}

	/**
	 * 显示异常信息
	 * */
	@Override
	public void showMessage(Exception e) {
		// A null exception falls back to the String overload, which adds the network check and
		// logging; a non-null one shows e.getMessage without logging.
		if (e == null) {
			showMessage(StringFogRuntime.b(new byte[]{}));
		} else {
			if (!isNetworkAvailable(getContext())) {
				CommonToast.showToast(this, getString(R.string.network_not_available), Toast.LENGTH_SHORT);
			} else {
				CommonToast.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 跳转页面
	 * */
	public void skipActivity(final Activity aty, Class<?> cls) {
		// Uses this class's showActivity, so the ReturnFlag rule applies before the caller
		// finishes.
		showActivity(aty, cls);
		aty.finish();
	}

	/**
	 * 跳转页面
	 * */
	public void skipActivity(final Activity aty, Class<?> cls, Bundle data) {
		showActivity(aty, cls, data);
		aty.finish();
	}

	/**
	 * 跳转页面
	 * */
	public void skipActivity(final Activity aty, Intent intent) {
		showActivity(aty, intent);
		aty.finish();
	}
}
