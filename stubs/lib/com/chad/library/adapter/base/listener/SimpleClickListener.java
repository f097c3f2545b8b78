// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only what this app calls.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

/**
 * Touch listener for a RecyclerView with a BaseQuickAdapter: maps taps and long presses to the
 * data position (header row excluded) and, over registered child ids, to child clicks.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetectorCompat(rv.getContext(), new Gestures());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    private static boolean isInside(View view, MotionEvent e) {
        if (view == null || !view.isShown() || !view.isEnabled()) {
            return false;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return e.getRawX() >= loc[0] && e.getRawX() <= loc[0] + view.getWidth()
                && e.getRawY() >= loc[1] && e.getRawY() <= loc[1] + view.getHeight();
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return dispatch(e, false);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            dispatch(e, true);
        }

        private boolean dispatch(MotionEvent e, boolean longPress) {
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                    || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child == null || !(recyclerView.getChildViewHolder(child) instanceof BaseViewHolder)) {
                return false;
            }
            BaseViewHolder vh = (BaseViewHolder) recyclerView.getChildViewHolder(child);
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            int type = vh.getItemViewType();
            if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                    || type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) {
                return false;
            }
            int position = vh.getLayoutPosition() - adapter.getHeaderLayoutCount();
            Set<Integer> ids = longPress ? vh.getItemChildLongClickViewIds() : vh.getChildClickViewIds();
            for (Integer id : ids) {
                View view = child.findViewById(id);
                if (isInside(view, e)) {
                    if (vh.getNestViews().contains(id)) {
                        return false;
                    }
                    if (longPress) {
                        onItemChildLongClick(adapter, view, position);
                    } else {
                        onItemChildClick(adapter, view, position);
                    }
                    return true;
                }
            }
            if (longPress) {
                onItemLongClick(adapter, child, position);
            } else {
                onItemClick(adapter, child, position);
            }
            return true;
        }
    }
}
