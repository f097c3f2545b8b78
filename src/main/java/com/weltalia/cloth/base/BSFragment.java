/*
 * Logs lifecycle and visibility changes under logTag, injects ARouter arguments in onCreate, and
 * keeps the fragment registered with the default EventBus while its view exists. Registration
 * happens in onCreateView and unregistration in onDestroyView, so events reach the fragment only
 * between those two calls, and each new view registers once.
 */
package com.weltalia.cloth.base;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 带日志
 */
public abstract class BSFragment extends FrameFragment {

    /**
     * Defaults to the base class's simple name for every subclass unless a subclass assigns its
     * own.
     */
    public String logTag = BSFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logDebug(logTag, StringFogRuntime.b(new byte[]{}));

        // Argument injection runs here, before any view exists; BSArouterFragment runs it again in
        // initViews.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // EventBus rejects a subscriber that has no @Subscribe method; the catch-all onEvent below
        // covers subclasses that declare none.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        Logger.logDebug(logTag, StringFogRuntime.b(new byte[]{}));
        super.onDestroyView();
    }

    @Deprecated
    public static GradientDrawable createRoundedDrawable(int radius, int borderColor, int borderw, int color) {

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(radius);
        gd.setStroke(borderw, borderColor);

        return gd;
    }


    @Subscribe
    public void onEvent(Object o) {
        //如需使用，在子类中重写
    }

    @Override
    public void onStop() {
        Logger.logDebug(logTag, StringFogRuntime.b(new byte[]{}));
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Adds the hidden flag to the log message.
        Logger.logDebug(logTag, StringFogRuntime.b(new byte[]{}) + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logDebug(logTag, StringFogRuntime.b(new byte[]{}) + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        Logger.logDebug(logTag, StringFogRuntime.b(new byte[]{}));
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.logDebug(logTag, StringFogRuntime.b(new byte[]{}));
        super.onResume();
    }
}
