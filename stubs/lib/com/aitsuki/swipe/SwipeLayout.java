// Stand-in for the aitsuki SwipeLayout library (not served by any registry): only what this app calls.
package com.aitsuki.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row whose content child slides sideways to reveal menu children: a child with layout_gravity
 * left/start is the left menu, right/end the right menu, the other one is the content.
 * Swipe flags: 1 lets the left menu open, 2 the right one, 3 both, 0 none.
 */
public class SwipeLayout extends FrameLayout {
    public static final int LEFT = 1;
    public static final int RIGHT = 1 << 1;

    private final int touchSlop;
    private int swipeFlags = LEFT | RIGHT;
    private View content;
    private View leftMenu;
    private View rightMenu;
    /** Horizontal shift of the content: positive shows the left menu, negative the right one. */
    private int offset;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeFlags(int flags) {
        swipeFlags = flags;
        if (clamp(offset) != offset) {
            settle(0, false);
        }
    }

    private void findChildren() {
        content = leftMenu = rightMenu = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
                    getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (gravity == Gravity.LEFT && leftMenu == null) {
                leftMenu = child;
            } else if (gravity == Gravity.RIGHT && rightMenu == null) {
                rightMenu = child;
            } else {
                content = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findChildren();
        if (content == null) {
            return;
        }
        offset = clamp(offset);
        content.offsetLeftAndRight(getPaddingLeft() + offset - content.getLeft());
        if (leftMenu != null) {
            leftMenu.offsetLeftAndRight(content.getLeft() - leftMenu.getWidth() - leftMenu.getLeft());
        }
        if (rightMenu != null) {
            rightMenu.offsetLeftAndRight(content.getRight() - rightMenu.getLeft());
        }
    }

    private int clamp(int value) {
        int max = leftMenu != null && (swipeFlags & LEFT) != 0 ? leftMenu.getWidth() : 0;
        int min = rightMenu != null && (swipeFlags & RIGHT) != 0 ? -rightMenu.getWidth() : 0;
        return Math.max(min, Math.min(max, value));
    }

    private void moveTo(int value) {
        offset = clamp(value);
        requestLayout();
    }

    private void settle(int target, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            moveTo(target);
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                // A tap on the content of an open row closes it instead of reaching the content.
                return offset != 0 && content != null && ev.getX() >= content.getLeft() && ev.getX() < content.getRight();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (swipeFlags != 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    moveTo(downOffset + (int) (ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = 0;
                if (dragging && offset > 0 && leftMenu != null && offset > leftMenu.getWidth() / 2) {
                    target = leftMenu.getWidth();
                } else if (dragging && offset < 0 && rightMenu != null && -offset > rightMenu.getWidth() / 2) {
                    target = -rightMenu.getWidth();
                }
                dragging = false;
                settle(target, true);
                return true;
            default:
                return true;
        }
    }
}
