// Stand-in for the PinnedSectionItemDecoration library (not served by any registry): only what this app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the item of the nearest pinned view type above the first visible row on top of the list,
 * pushed up by the next pinned item as it arrives.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int[] pinnedTypes;
    private final boolean headerClickDisabled;
    private int headerCount;
    private RecyclerView.ViewHolder pinned;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private int pinnedBottom;
    private RecyclerView attached;

    PinnedHeaderItemDecoration(Builder builder) {
        pinnedTypes = builder.types;
        headerClickDisabled = builder.headerClickDisabled;
    }

    /** Number of adapter header rows (not pinnable) before the data rows. */
    public void setHeaderLayoutCount(int count) {
        headerCount = count;
    }

    private boolean isPinned(int type) {
        for (int t : pinnedTypes) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        pinnedBottom = 0;
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        attach(parent);
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = RecyclerView.NO_POSITION;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= headerCount; p--) {
            if (isPinned(adapter.getItemViewType(p))) {
                position = p;
                break;
            }
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int type = adapter.getItemViewType(position);
        if (pinned == null || pinned.getItemViewType() != type) {
            pinned = adapter.createViewHolder(parent, type);
            pinnedPosition = RecyclerView.NO_POSITION;
        }
        View view = pinned.itemView;
        if (pinnedPosition != position) {
            adapter.bindViewHolder(pinned, position);
            pinnedPosition = position;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int shift = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p > position && p != RecyclerView.NO_POSITION && isPinned(adapter.getItemViewType(p))) {
                shift = Math.min(0, child.getTop() - parent.getPaddingTop() - view.getHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + shift);
        view.draw(c);
        c.restore();
        pinnedBottom = parent.getPaddingTop() + shift + view.getHeight();
    }

    /** Unless header clicks are disabled, a tap on the pinned header goes to the header, not the row under it. */
    private void attach(RecyclerView parent) {
        if (headerClickDisabled || attached == parent) {
            return;
        }
        attached = parent;
        GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (pinned != null && e.getY() < pinnedBottom) {
                    // A tap on the pinned header only calls performClick on the pinned item view
                    // in this stub; the library instead reports header taps to a click listener
                    // set on its Builder.
                    pinned.itemView.performClick();
                }
                return true;
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                boolean inside = pinned != null && e.getY() < pinnedBottom;
                if (inside) {
                    detector.onTouchEvent(e);
                }
                return inside && e.getActionMasked() == MotionEvent.ACTION_DOWN;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
            }
        });
    }

    public static class Builder {
        final int[] types;
        boolean headerClickDisabled;

        /** @param types adapter view types whose items get pinned */
        public Builder(int... types) {
            this.types = types;
        }

        public Builder disableHeaderClick(boolean disabled) {
            headerClickDisabled = disabled;
            return this;
        }

        public PinnedHeaderItemDecoration build() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
