/*
 * Base fragment that builds its root view in a fixed order and forwards loading and message calls
 * to the hosting activity. onCreateView either inflates a drawer shell, binds its parts, places
 * the subclass's content view inside and fills both side drawers, or uses the content view itself
 * as root. In both cases a null content view falls back to createFallbackView. initViews and then
 * bindData run on the resulting root. hostContext, captured in onAttach, receives dialog and toast
 * calls, and a fixed message is shown when it lacks the needed interface.
 */
package com.weltalia.cloth.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.synovex.net.ASPNetHost;
import com.synovex.net.ASPNetLoadingController;
import com.weltalia.cloth.http.INetworkHost;
import com.weltalia.cloth.listener.DialogControllerable;
import com.weltalia.cloth.listener.Toastable;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import ui.LoadingView;

/**
 * 通用基类
 * <p>
 * 1.通用界面title，
 * 2.支持loading，toast等交互（依赖于Activity实现）
 * 3.按钮监听
 * <p>
 * 通用提取容器，
 * 1.支持传参（传递intent，支持子类自行实现）
 */
public abstract class FrameFragment extends Fragment implements View.OnClickListener, DialogControllerable, Toastable, INetworkHost, ASPNetHost, LoadingView {


    /**
     * Always the name FrameFragment, even in subclasses.
     */
    public final String simpleName = FrameFragment.class.getSimpleName();
    //获取宿主
    public Context hostContext;
    /**
     * Captured once in onAttach; it is null when the fragment was created without arguments.
     */
    public Bundle arguments;
    //获取当前View用以点击等操作
    public View rootView;
    /**
     * Intent extra key both startActivity helpers use for getExtraValue.
     */
    public static String extraKey = StringFogRuntime.b(new byte[]{});
    public static String tagKey = StringFogRuntime.b(new byte[]{});
    public static String fallbackText = StringFogRuntime.b(new byte[]{});



    /**
     * Returns null by default; subclasses that have a title bar override it.
     */
    public CellTitleBar getTitleBar() { return null; }

    public abstract void initViews(View contentView);


    public abstract void bindData(View contentView);

    public abstract void onViewClick(View view);

    /**
     * The startActivity helpers attach the extra only when this returns true and getExtraValue is
     * non-empty.
     */
    public abstract boolean hasExtraValue();

    public abstract String getExtraValue();

    /**
     * These drawer parts are set only by bindViews in drawer mode and stay null otherwise.
     */
    public DrawerLayout drawerLayout;
    public FrameLayout contentFrame;
    public LinearLayout drawerRight;
    public LinearLayout drawerLeft;

    @Override
    public void onAttach(Activity activity) {
        StringFogRuntime.b(new byte[]{});
        super.onAttach(activity);
        // super.onAttach(context) in the Context overload below still reaches this overload when
        // the host is an Activity, so hostContext is the host activity.
        hostContext = activity;
        arguments = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drawer mode: bindViews must run before contentFrame is used, and the content is added to
        // contentFrame so that it fills the frame.
        if (hasDrawerLayout()) {
            rootView = inflater.inflate(R.layout.block_drawer, container, false);
            bindViews(rootView);
            // 1. 由子类创建内容 View
            View contentView = createContentView(inflater, container);
            // 2. 如果 createContentView 返回 null，尝试调用 createFallbackView
            if (contentView == null) {
                // createFallbackView is consulted only when createContentView returns null.
                contentView = createFallbackView(inflater);
            }
            // 3. 添加到 contentFrame
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            contentFrame.addView(contentView, params);

            // Drawers are filled after the content is added, and both hooks do nothing by default.
            initLeftDrawer(inflater, drawerLeft);
            initRightDrawer(inflater, drawerRight);
        } else {
            // 1. 由子类创建内容 View
            rootView= createContentView(inflater, container);
            // 2. 如果 createContentView 返回 null，尝试调用 createFallbackView
            if ( rootView == null) {
                rootView = createFallbackView(inflater);
            }
        }

        // 4. 初始化视图（子类实现）
        initViews(rootView);
        // 5. 绑定数据（子类实现）
       bindData(rootView);
        // The root is chosen before initViews and bindData run, in that order, so bindData can
        // rely on views set up in initViews.
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Read only in onCreateView; overriding it to return true selects the drawer shell.
     */
    public boolean hasDrawerLayout() { //根节点是否需要DrawerLayout
        return false;
    }

    /**
     * Looks up the four drawer parts by id, so the shell layout must contain them all. drawerRight
     * gets a no-op click listener so taps on it are consumed instead of reaching the content
     * below.
     */
    public final void bindViews(View view) { //拿到DrawerLayout

        drawerLayout = view.findViewById(R.id.drawer_layout);
        contentFrame = view.findViewById(R.id.content_frame);
        drawerRight = view.findViewById(R.id.drawerRight);
        drawerLeft = view.findViewById(R.id.drawerLefts);
        // 禁止右侧抽屉点击事件穿透到主内容区域
        drawerRight.setOnClickListener(new View.OnClickListener() { //禁止点击穿透
            @Override
            public void onClick(View v) {
                // 空实现，什么都不做，防止事件向下传递
            }
        });
    }

    public void initRightDrawer(LayoutInflater inflater, LinearLayout drawerLayout) {

    }

    public void initLeftDrawer(LayoutInflater inflater, LinearLayout drawerLayout) {

    }

    @Deprecated
    public View createFallbackView(LayoutInflater inflater) {
        return null;
    }

    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    public boolean usesDrawer() {
        return false;
    }

    // 根据菜单可见性显示或隐藏根视图
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // Before the view exists nothing happens; afterwards the root is hidden with GONE, so it
        // takes no layout space.
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ids not found under parentView are skipped. Found views get this fragment as listener and
     * become focusable, so their clicks reach onViewClick through onClick.
     */
    public void setClickListeners(View parentView, int[] ids) {
        for (int id : ids) {
            View view = parentView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
                view.setFocusable(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    @Override
    public void dismissLoading(String title) {
        // Each dialog call goes to the host when it implements DialogControllerable; otherwise a
        // fixed message is shown instead.
        if (hostContext instanceof DialogControllerable) {
            ((DialogControllerable) hostContext).dismissLoading(title);
        } else {
            showMessage(StringFogRuntime.b(new byte[]{}));
        }
    }

    @Override
    public void showLoading(String title, String message) {
        if (hostContext instanceof DialogControllerable) {
            ((DialogControllerable) hostContext).showLoading(title, message);
        } else {
            showMessage(StringFogRuntime.b(new byte[]{}));
        }
    }

    @Override
    public void updateLoadingText(String title, String newText) {
        if (hostContext instanceof DialogControllerable) {
            ((DialogControllerable) hostContext).updateLoadingText(title, newText);
        } else {
            showMessage(StringFogRuntime.b(new byte[]{}));
        }
    }

    @Override
    public void showMessage(Exception message) {
        // A null exception shows a fixed message; otherwise the exception goes to a Toastable
        // host, or a fixed message is shown.
        if (null == message) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        if (hostContext instanceof Toastable) {
            ((Toastable) hostContext).showMessage(message);
        } else {
            showMessage(StringFogRuntime.b(new byte[]{}));
        }
    }

    @Override
    public void showMessage(String message) {
        // Without an activity nothing is shown; a host that is not Toastable gets a CommonToast
        // instead.
        if (getActivity() == null) return;
        if (hostContext instanceof Toastable) {
            ((Toastable) hostContext).showMessage(message);
        } else {
            CommonToast.showToast(hostContext, message, Toast.LENGTH_SHORT);
        }
    }

    public void startActivityWithExtras(Activity activity, Intent intent) {
        if (hasExtraValue() && !TextUtils.isEmpty(getExtraValue())) {
            intent.putExtra(extraKey, getExtraValue());
        }
        activity.startActivity(intent);
    }

    /**
     * The extra is put here and again in startActivityWithExtras under the same key, so the intent
     * ends with one value; finish runs right after startActivity.
     */
    public void startActivityAndFinish(Activity context, Intent intent) {
        if (hasExtraValue() && !TextUtils.isEmpty(getExtraValue())) {
            intent.putExtra(extraKey, getExtraValue());
        }
        startActivityWithExtras(context, intent);
        context.finish();
    }

    @Override
    public String getCancelTag() {
        // Fragment's toString identifies the instance, so each fragment gets its own cancel tag.
        return toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean isHostAlive() {
        // True only while the fragment is added and not detached.
        return isAdded() && !isDetached();
    }

    @Override
    public LifecycleOwner getHostLifecycleOwner() {
        LifecycleOwner owner = this;
        try {
            // getViewLifecycleOwner throws IllegalStateException when no view exists, for example
            // before onCreateView or after onDestroyView; the fragment itself is returned then.
            owner = getViewLifecycleOwner();
        } catch (IllegalStateException e) {
            // 视图尚未创建时使用Fragment自身
        }
        return owner;
    }


    @Override
    public ASPNetLoadingController getLoadingController() {
        return getDialogController();
    }

    public DialogControllerable getDialogController() {
        return this;
    }
}
