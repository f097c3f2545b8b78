/*
 * Debounces clicks by wrapping OnClickListeners in Guarded, which drops any click that comes
 * within the interval of the last accepted one. guardTree walks a view tree and swaps each
 * existing click listener for a wrapper in place, using reflection. For RecyclerView and
 * AbsListView it also registers a hierarchy listener, so children added later are walked too.
 * guard and guardWithInterval wrap a single listener for code that sets its own listeners.
 * Reflection handles are looked up once and kept in static fields; if lookup or access fails,
 * clicks stay unguarded instead of throwing.
 */
package com.weltalia.cloth.util;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 通用点击防抖工具类
 * 支持：
 * 1. View 树递归（跳过空 view，对 RecyclerView / AbsListView 监听后续添加的子 View）
 * 2. 反射替换 OnClickListener 做统一的防抖（默认 1s）
 * 3. 提供两种 API：
 * - ClickGuard.guardClicks(root) 对整个界面树“就地加防抖”
 * - 对单个 Listener 进行包装（ClickGuard.guard(...)
 */
public final class ClickGuard {

    /* ====================== 公共配置 ====================== */
    /**
     * 公共入口：对指定 ViewTree 就地加防抖（默认1秒）。
     */
    public static void guardClicks(View root) {
        guardTree(root, 1000L);
    }

    /**
     * 返回包装后的 listener
     */
    public static View.OnClickListener guard(@Nullable View.OnClickListener l) {
        return guardWithInterval(l, 1000L);
    }

    public static View.OnClickListener guardWithInterval(@Nullable View.OnClickListener l, long interval) {
        // Null passes through, so the result can go straight to setOnClickListener. A listener
        // that is already Guarded is returned as is, keeping its own interval and last click time.
        if (l == null) return null;
        if (l instanceof Guarded) return l; // 已包装则直接返回
        return new Guarded(l, interval);
    }

    /* ====================== 内部实现 ====================== */

    /**
     * 包装一次后就不重复
     */
    public static final class Guarded implements View.OnClickListener {
        public final View.OnClickListener delegate;
        public final long intervalMillis;
        /**
         * Starts at 0 and changes only when a click is accepted. With 1000 ms, clicks at 5000 and
         * 5400 let only the first through, and a click at 6000 passes again because the gap is not
         * below the interval.
         */
        public long lastClickTime;

        public Guarded(View.OnClickListener delegate, long intervalMillis) {
            this.delegate = delegate;
            // Zero or negative intervals fall back to 1000 ms, so debouncing cannot be switched
            // off this way.
            this.intervalMillis = intervalMillis <= 0 ? 1000L : intervalMillis;
        }

        @Override
        public void onClick(View v) {
            // uptimeMillis only moves forward, so changes to the wall clock cannot let extra
            // clicks through or block clicks.
            long now = SystemClock.uptimeMillis();
            if (now - lastClickTime < intervalMillis) {
                return;
            }
            lastClickTime = now;
            delegate.onClick(v);
        }
    }

    /**
     * Weak keys let containers that are no longer referenced be collected, while still keeping a
     * second hierarchy listener off a container that is still alive.
     */
    public static final Set<View> guardedViews =
            Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void guardTree(@Nullable View v, final long intervalMillis) {
        if (v == null) return;

        // 当前 View 自己有 onClickListener
        if (v.hasOnClickListeners()) {
            guardViewClick(v, intervalMillis);
        }

        // 遍历子 View
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;

            // 只对 RecyclerView / AbsListView 监听后续添加的子 View
            if (vg instanceof RecyclerView || vg instanceof AbsListView) {
                // The hierarchy listener covers children the list adds later; the loop below
                // covers the children present now.
                guardHierarchy(vg, intervalMillis);
            }

            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                guardTree(vg.getChildAt(i), intervalMillis);
            }
        }
    }

    public static void guardHierarchy(ViewGroup parent, final long intervalMillis) {
        // 禁止重复注册
        if (guardedViews.contains(parent)) return;
        guardedViews.add(parent);

        // A ViewGroup holds only one hierarchy listener, so this replaces any listener set
        // earlier. Each added child's subtree is walked again, so nested lists get their own
        // listener.
        parent.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                guardTree(child, intervalMillis);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Noop
            }
        });
    }

    public static Method listenerInfoMethod;
    public static Field listenerField;
    public static boolean reflectionChecked = false;
    public static boolean reflectionAvailable = false;

    /**
     * 初始化反射，用于替换系统内部的 ListenerInfo
     */
    public static boolean initReflection() {
        // The outcome of the first attempt, success or failure, is cached, so later calls skip the
        // reflective lookups.
        if (reflectionChecked) {
            return reflectionAvailable;
        }
        reflectionChecked = true;

        try {
            // The method, class and field names all come from StringFogRuntime.b. The handles are
            // stored in the static fields only after every lookup has succeeded.
            Method getListenerInfoMethod = View.class.getDeclaredMethod(StringFogRuntime.b(new byte[]{}));
            getListenerInfoMethod.setAccessible(true);

            Class<?> listenerInfoClass = Class.forName(StringFogRuntime.b(new byte[]{}));
            Field mOnClickListenerField = listenerInfoClass.getDeclaredField(StringFogRuntime.b(new byte[]{}));
            mOnClickListenerField.setAccessible(true);

            listenerInfoMethod = getListenerInfoMethod;
            listenerField = mOnClickListenerField;
            reflectionAvailable = true;
        } catch (Throwable t) {
            reflectionAvailable = false;
        }
        return reflectionAvailable;
    }

    /**
     * 给单个 View 的点击事件加防抖
     */
    public static void guardViewClick(@Nullable View v, long intervalMillis) {
        if (v == null) return;
        // 没有 OnClickListener 就直接 return
        if (!v.hasOnClickListeners()) return;
        // 确保反射可用
        if (!initReflection()) return;

        try {
            // 就地加防抖：反射替换系统内部的 ListenerInfo 里的 onClickListener -> Guarded包装
            Object listenerInfo = listenerInfoMethod.invoke(v);
            // A null holder, or a stored value that is not a click listener, ends the call without
            // changes.
            if (listenerInfo == null) return;

            Object rawListener = listenerField.get(listenerInfo);
            if (!(rawListener instanceof View.OnClickListener)) return;

            View.OnClickListener original = (View.OnClickListener) rawListener;
            if (original instanceof Guarded) return; // 已包装
            // Writing the wrapper back into the same holder means the view calls it on its next
            // click without the caller changing how it set its listener.
            listenerField.set(listenerInfo, new Guarded(original, intervalMillis));
        } catch (Throwable ignored) {
            // 反射失败时直接放弃，不影响正常点击
        }
    }
}
