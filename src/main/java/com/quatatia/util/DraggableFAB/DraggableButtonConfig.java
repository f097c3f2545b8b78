/*
 * Adds a floating action button to a CoordinatorLayout that can be dragged and then snaps to a
 * side. The constructor builds and adds the button and registers this object as a global-layout
 * listener, so onGlobalLayout can refresh the size and bottom inset that moveFabBy and
 * animateToEdge clamp against. ACTION_DOWN stores the touch and button start positions,
 * ACTION_MOVE moves from them once past the touch slop, and ACTION_UP clicks if no drag happened,
 * then animates to an edge. create() adds the scan icon and a click that opens the scanner
 * activity.
 */
package com.quatatia.util.DraggableFAB;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

public class DraggableButtonConfig implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatingActionButton fab;
    public final int touchSlop;

    /**
     * Weak so this object does not keep the layout alive; methods that need the layout return
     * early once it is cleared.
     */
    public WeakReference<CoordinatorLayout> layoutRef;
    public final int margin;
    public final int statusBarHeight;
    /**
     * Read in the constructor, where they can be 0 before the first layout pass; onGlobalLayout
     * replaces them with the measured size.
     */
    public int layoutHeight;
    public int layoutWidth;
    /**
     * Raw screen coordinates of the touch and the button's view position, captured on ACTION_DOWN
     * as the fixed origin for every ACTION_MOVE.
     */
    public float touchStartX, touchStartY;
    public float buttonStartX, buttonStartY;
    public boolean isDragging = false;
    public int edgeThreshold;
    /**
     * Bottom system-window inset; stays 0 while the layout has no root window insets.
     */
    public int bottomInset;

    public DraggableButtonConfig(CoordinatorLayout layout) {
        this.layoutRef = new WeakReference<>(layout);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.layoutHeight = layout.getHeight();
        this.layoutWidth = layout.getWidth();
        Context context = layout.getContext();
        this.margin = DeviceUtil.dpToPx(5);
        this.touchSlop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop();

        this.fab = new FloatingActionButton(context);
        this.fab.setClickable(true);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;

        // The button starts at the bottom right, 150dp above the bottom; later setX/setY calls
        // move it from there.
        params.setMargins(0, 0, margin, DeviceUtil.dpToPx(150)); // 右下角
        fab.setLayoutParams(params);
        fab.setSize(FloatingActionButton.SIZE_NORMAL);
        fab.setBackgroundTintList(ColorStateList.valueOf(CC.seBai));

        fab.setImageResource(android.R.drawable.ic_dialog_email);

        setupTouchListener();

        layout.addView(fab);
        // Before the layout is attached the insets are null and bottomInset stays 0, so
        // onGlobalLayout calls this again.
        updateBottomInset();
        edgeThreshold = DeviceUtil.dpToPx(50);
        statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(layout.getContext());


    }

    public static DraggableButtonConfig create(CoordinatorLayout layout) {
        DraggableButtonConfig btnCfg = new DraggableButtonConfig(layout);
        btnCfg.setIconResource(R.drawable.scancode);
        btnCfg.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = view.getContext();
                ((Activity) context).startActivityForResult(new Intent(context, CustomViewFinderScannerActivity.class), 11);
            }
        });
        int color = CC.getColorById(R.color.super_light_blue);
        btnCfg.setBackgroundTint(color);
        return btnCfg;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupTouchListener() {
        fab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        buttonStartX = fab.getX();
                        buttonStartY = fab.getY();
                        isDragging = false;
                        // Returning true on down is needed to keep receiving the move and up
                        // events of this gesture.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getRawX() - touchStartX;
                        float deltaY = event.getRawY() - touchStartY;
                        // Delta is measured from the down point, not the last move, so moveFabBy
                        // adds it to the start position; with a slop of 16px, a 10px wobble stays
                        // a tap.
                        if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                            isDragging = true;
                            moveFabBy(deltaX, deltaY);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        if (!isDragging) {
                            // The touch listener consumes these events, so the click listener only
                            // runs through this call.
                            fab.performClick();
                        }
                        animateToEdge();
                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed and leave isDragging as
                // it was.
                return false;
            }
        });
    }

    public final void updateBottomInset() {
        CoordinatorLayout layout = layoutRef.get();
        if (layout != null) {
            WindowInsets insets = layout.getRootWindowInsets();
            if (insets != null) {
                bottomInset = insets.getSystemWindowInsetBottom();
            }
        }
    }

    public final void moveFabBy(float dx, float dy) {
        float newX = buttonStartX + dx;
        float newY = buttonStartY + dy;

        // 边界约束（实时生效）
        newX = Math.max(margin,
                Math.min(newX, layoutWidth - fab.getWidth() - margin));
        // The bottom bound also subtracts bottomInset so the button stays above that inset; the
        // top bound is only margin.
        newY = Math.max(margin,
                Math.min(newY, layoutHeight - fab.getHeight() - margin - bottomInset));

        // 施加橡皮筋效果（模拟弹性拉伸）
        float approachStatusBarDragDamp;
        // Within edgeThreshold of either vertical limit the button is pulled 20% back toward the
        // zone's inner edge: with statusBarHeight 72, threshold 138 and newY 100, it becomes 100 +
        // (210 - 100) * 0.2 = 122.
        if (newY < statusBarHeight + edgeThreshold) {
            approachStatusBarDragDamp = 0.2f; // 阻力系数
            newY += (statusBarHeight + edgeThreshold - newY) * approachStatusBarDragDamp;
        } else if (newY > layoutHeight - fab.getHeight() - margin - bottomInset - edgeThreshold) {
            float approachNavBarDragDamp = 0.2f;
            newY -= (newY - (layoutHeight - fab.getHeight() - margin - bottomInset - edgeThreshold)) * approachNavBarDragDamp;
        }
        fab.setX(newX);
        fab.setY(newY);
    }

    public final void animateToEdge() {

        CoordinatorLayout layout = layoutRef.get();
        if (layout == null) return;

        float targetX;
        float targetY = fab.getY();

        int topEdge = statusBarHeight + margin;
        int bottomEdge = layoutHeight - fab.getHeight() - margin - bottomInset;
        // 计算最近的屏幕边缘（左右）
        if (fab.getX() + fab.getWidth() / 2f < layoutWidth / 2f) {
            targetX = margin; // 吸附到左边
        } else {
            targetX = layoutWidth - fab.getWidth() - margin; // 吸附到右边
        }
        // 计算最近的边界（上下）
        if (targetY < statusBarHeight + edgeThreshold) {
            targetY = topEdge;
        } else if (layoutHeight - targetY - fab.getHeight() < edgeThreshold) {
            targetY = bottomEdge;
        }
        // 使用属性动画平滑过渡
        fab.animate()
                .x(targetX)
                .y(targetY)
                .setDuration(200)
                .start();

    }

    public void setBackgroundTint(int color) {
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setIconResource(int resId) {
        fab.setImageResource(resId);
    }

    public void setClickListener(View.OnClickListener listener) {
        fab.setOnClickListener(listener);
    }

    @Override
    public void onGlobalLayout() {
        CoordinatorLayout layout = layoutRef.get();
        if (layout == null) return;
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(DraggableButtonConfig.this);
            }
        }, 800);

        layoutWidth = layout.getWidth();
        layoutHeight = layout.getHeight();
        Logger.logFormatted(StringFogRuntime.decode(new byte[]{}),
                StringFogRuntime.decode(new byte[]{}) + layoutHeight
                + StringFogRuntime.decode(new byte[]{}) + layoutWidth);
        updateBottomInset();
        edgeThreshold = DeviceUtil.dpToPx(50);
    }

}
