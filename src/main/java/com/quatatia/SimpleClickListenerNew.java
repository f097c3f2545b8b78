/*
 * Turns raw RecyclerView touches into item click, long-click, child-click and child long-click
 * callbacks. onInterceptTouchEvent binds to the list on first use, feeds each event to a gesture
 * detector and never consumes it. The inner gesture listener records the touched row on down and
 * marks it handled once press feedback shows. On a tap or long press it picks between a registered
 * child view and the whole row, using the holder's id sets. The pressed and handled flags and
 * pressedView carry state between these callbacks; they are cleared after a tap or on the final
 * ACTION_UP.
 */
package com.quatatia;

import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.Set;

/**
 * <p>描述：列表点击</p>
 */
public abstract class SimpleClickListenerNew implements RecyclerView.OnItemTouchListener {

    public static String stringFogDefault = StringFogRuntime.b(new byte[]{});

    /**
     * 按下与否
     */
    public boolean pressed = false;
    /**
     * 是否处理掉了
     */
    public boolean handled = false;
    /**
     * Bound lazily by onInterceptTouchEvent, and replaced together with adapter and
     * gestureDetector when events arrive from a different RecyclerView.
     */
    public RecyclerView recyclerView;
    public GestureDetectorCompat gestureDetector;
    /**
     * Row view under the finger on the latest down event; null when the touch hit no child, and
     * again after resetPressedState.
     */
    public View pressedView = null;
    public RecyclerView.Adapter adapter;

    /**
     * 是否选择下，在区域内
     */
    public boolean isTouchInside(View view, MotionEvent event) {
        int[] location = new int[2];
        // A null or hidden view never counts as hit, which also lets callers pass the result of a
        // failed findViewById.
        if (view == null || !view.isShown()) {
            return false;
        }
        // Compares raw screen coordinates with the view's on-screen bounds, so nesting depth does
        // not matter and edges count as inside; for example, a 50x40 view at (100, 200) accepts
        // raw x from 100 to 150 and raw y from 200 to 240.
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (event.getRawX() < x || event.getRawX() > (x + view.getWidth()) || event.getRawY() < y || event.getRawY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // First event: remember this list, its current adapter and a detector whose listener is
        // bound to it.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
            this.adapter = recyclerView.getAdapter();
            this.gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new ItemTouchHelperGestureListener(this.recyclerView));
        }
        // If the same listener is attached to another list, rebind, so taps resolve against the
        // list that sent the event.
        if(this.recyclerView != recyclerView && this.recyclerView != null){
            this.recyclerView = recyclerView;
            this.adapter = this.recyclerView.getAdapter();
            this.gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new ItemTouchHelperGestureListener(this.recyclerView));
        }
        // Every event passes through the detector here, so the listener sees down, tap and long
        // press even though this method returns false.
        boolean consumed = gestureDetector.onTouchEvent(motionEvent);
        // On a finger-up the detector did not consume, after press feedback or a long press set
        // handled, clear the row's pressed look (except on special rows) and reset both flags for
        // the next gesture.
        if (!consumed &&
                motionEvent.getActionMasked() == MotionEvent.ACTION_UP && handled) {
            if (pressedView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(pressedView);
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    if (baseViewHolder == null || !isSpecialViewType(baseViewHolder.getItemViewType())) {
                        pressedView.setPressed(false);
                    }
                }
            }
            handled = false;
            pressed = false;
        }
        // Always false, so scrolling and the child views still receive the event.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    public final boolean isSpecialItem(int position) {
        // Takes the adapter from the bound list when needed; with neither bound, no position is
        // special.
        if (adapter == null) {
            if (recyclerView == null) {
                return false;
            }
            adapter = recyclerView.getAdapter();
        }

        int viewType = adapter.getItemViewType(position);
        return isSpecialViewType(viewType);
    }

    /**
     * 是否为适配器的头部、底部、加载或空布局类型
     */
    public final boolean isSpecialViewType(int viewType) {
        // Only these four fixed view-type values count as special; such rows never trigger click
        // callbacks here.
        return viewType == 546
                || viewType == 273
                || viewType == 819
                || viewType == 1365;

    }

    /**
     * Called from the gesture listener with the adapter captured at binding time and the holder's
     * layout position.
     */
    public abstract void onItemClick(@NonNull RecyclerView.Adapter adapter, @NonNull View view, int position);

    public abstract void onItemLongClick(@NonNull RecyclerView.Adapter adapter, @NonNull View view, int position);

    public abstract void onItemChildClick(@NonNull RecyclerView.Adapter adapter, @NonNull View view, int position);

    public abstract void onItemChildLongClick(@NonNull RecyclerView.Adapter adapter, @NonNull View view, int position);

    /**
     * RecyclerView 触摸事件
     */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Shadows the outer field; child lookups and scroll-state checks in this listener use this
         * copy.
         */
        public RecyclerView recyclerView;

        public ItemTouchHelperGestureListener(RecyclerView recyclerView) {
            super();
            this.recyclerView = recyclerView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            pressed = true;
            // findChildViewUnder takes coordinates relative to the list, so this is the row under
            // the finger, or null over empty space.
            pressedView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            super.onDown(e);
            // The return value only changes what the detector reports back; taps and long presses
            // are still detected.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            //显示按下、未松开或拖动状态
            if (pressed && pressedView != null) {
                // Records that press feedback began, so the ACTION_UP branch in
                // onInterceptTouchEvent un-presses the row if no tap consumes the event.
                handled = true;
            }
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (pressed && pressedView != null) {
                // Taps while the list is scrolling or settling are ignored.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return false;
                }
                View child = pressedView;
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                // Rows without a BaseViewHolder carry no click id sets; the tap is reported as
                // consumed and no callback fires.
                if (!(holder instanceof BaseViewHolder)) {
                    return true;
                }
                BaseViewHolder vh = (BaseViewHolder) holder;

                // Special rows fire nothing; returning false lets the up event reach the cleanup
                // in onInterceptTouchEvent.
                if (isSpecialItem(vh.getLayoutPosition())) {
                    return false;
                }

                Set<Integer> childClickViewIds = vh.getChildClickViewIds();
                Set<Integer> nestViews = vh.getNestViews();
                // With clickable child ids registered, the first enabled, visible child whose
                // bounds contain the tap wins and gets onItemChildClick; children that miss are
                // un-pressed.
                if (childClickViewIds != null && childClickViewIds.size() > 0) {
                    for (Integer childViewId : childClickViewIds) {
                        View childView = child.findViewById(childViewId);

                        if (childView == null) {
                            continue;
                        }

                        if (isTouchInside(childView, e) && childView.isEnabled()) {
                            // A hit on an id that is also in the nest set fires nothing and
                            // returns false.
                            if (nestViews != null && nestViews.contains(childViewId)) {
                                return false;
                            }
                            // The hotspot is moved to the touch before the pressed look shows;
                            // resetPressedState then clears that look 100 ms later and forgets the
                            // row.
                            updateHotspot(SimpleClickListenerNew.this, e, childView);
                            childView.setPressed(true);
                            onItemChildClick(adapter, childView, vh.getLayoutPosition());

                            resetPressedState(childView);
                            return true;
                        } else {
                            childView.setPressed(false);
                        }
                    }
                    // No child matched: press the whole row, make sure no child shows pressed, and
                    // report a row click.
                    updateHotspot(SimpleClickListenerNew.this, e, child);
                    pressedView.setPressed(true);
                    for (Integer childViewId : childClickViewIds) {
                        View view = child.findViewById(childViewId);
                        if (view != null) {
                            view.setPressed(false);
                        }
                    }
                    onItemClick(adapter, child, vh.getLayoutPosition());
                } else {
                    // With no clickable child ids, a tap anywhere on the row becomes a row click.
                    updateHotspot(SimpleClickListenerNew.this, e, child);
                    pressedView.setPressed(true);
                    if (childClickViewIds != null && childClickViewIds.size() > 0) {
                        for (Integer childViewId : childClickViewIds) {
                            View view = child.findViewById(childViewId);
                            if (view != null) {
                                view.setPressed(false);
                            }
                        }
                    }
                    onItemClick(adapter, child, vh.getLayoutPosition());
                }
                // pressed and pressedView are cleared at once, while the row's pressed look stays
                // for 100 ms.
                resetPressedState(child);
            }
            // True even when nothing was pressed, which makes the detector report the up event as
            // consumed.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Long presses while the list is scrolling are dropped.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            if (pressed && pressedView != null) {
                // The vibration fires before the special-row check, so special rows still vibrate
                // without any callback.
                pressedView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                View child = pressedView;
                BaseViewHolder vh = (BaseViewHolder) recyclerView.getChildViewHolder(child);

                if (isSpecialItem(vh.getLayoutPosition())) {
                    return;
                }

                Set<Integer> childLongClickViewIds = vh.getItemChildLongClickViewIds();
                Set<Integer> nestViews = vh.getNestViews();

                // Same hit test as for taps, but over the long-click id set; a missing child view
                // fails isTouchInside and is skipped.
                if (childLongClickViewIds != null && childLongClickViewIds.size() > 0) {
                    for (Integer childLongClickViewId : childLongClickViewIds) {
                        View childView = child.findViewById(childLongClickViewId);
                        if (isTouchInside(childView, e) && childView.isEnabled()) {
                            if (nestViews != null && nestViews.contains(childLongClickViewId)) {
                                return;
                            }
                            updateHotspot(SimpleClickListenerNew.this, e, childView);
                            onItemChildLongClick(adapter, childView, vh.getLayoutPosition());
                            childView.setPressed(true);
                            // handled makes the later ACTION_UP cleanup un-press the row; without
                            // it the row would keep its pressed look after the finger lifts.
                            handled = true;
                            return;
                        }
                    }
                }
                // Otherwise the whole row gets onItemLongClick, then its hotspot and pressed look,
                // while every registered child is un-pressed.
                onItemLongClick(adapter, pressedView, vh.getLayoutPosition());
                updateHotspot(SimpleClickListenerNew.this, e, pressedView);
                pressedView.setPressed(true);
                if (childLongClickViewIds != null) {
                    for (Integer childViewId : childLongClickViewIds) {
                        View view = pressedView.findViewById(childViewId);
                        if (view != null) {
                            view.setPressed(false);
                        }
                    }
                }
                handled = true;
            }
        }

        /**
         * 重置按下状态
         */
        public final void resetPressedState(final View v) {
            // The delay keeps the pressed look visible briefly after a quick tap; the flags are
            // cleared at once so the next gesture starts fresh.
            if (v != null) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (v != null) {
                            v.setPressed(false);
                        }
                    }
                },100);
            }
            pressed = false;
            pressedView = null;
        }
    }

    public final void setHotspot2(MotionEvent event, View view) {
        if (view == null) {
            return;
        }
        // The hotspot is the origin point ripple backgrounds draw from; x is the raw screen x,
        // while y is the event y minus the view's top within its parent.
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.setHotspot(event.getRawX(), event.getY() - view.getY());
        }

    }

    /**
     * 更新热区
     */
    public static void updateHotspot(SimpleClickListenerNew scln, MotionEvent event, View view) {
        // Static entry point used by the inner listener, passing the outer instance explicitly.
        scln.setHotspot2(event, view);
    }

    /**
     * Static accessors over the shared gesture state; each setter returns the value it just
     * stored.
     */
    public static boolean getPressed(SimpleClickListenerNew scln){
        return scln.pressed;
    }

    public static boolean setPressed2(SimpleClickListenerNew scln, boolean pressed){
        scln.pressed = pressed;
        return scln.pressed;
    }

    public static View getPressedView(SimpleClickListenerNew scln){
        return scln.pressedView;
    }

    public static View setPressedView(SimpleClickListenerNew scln, View view){
        scln.pressedView = view;
        return scln.pressedView;
    }

    public static boolean setHandled(SimpleClickListenerNew scln, boolean handled){
        scln.handled = handled;
        return scln.handled;
    }

    /**
     * Same special-row test as isSpecialItem, including the lazy adapter lookup.
     */
    public static boolean checkSpecialItem(SimpleClickListenerNew scln, int position){
        return scln.isSpecialItem(position);
    }
}
