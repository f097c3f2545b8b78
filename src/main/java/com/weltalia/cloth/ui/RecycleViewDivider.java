/*
 * Item decoration that draws one divider strip per visible child. It uses the Drawable, the Paint,
 * or both, whichever fields the caller has set. onDraw chooses the drawing routine by orientation.
 * getItemOffsets always reserves dividerHeight below each item, whatever the orientation.
 */
package com.weltalia.cloth.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Desc：RecycleView 分割线
 */

@Deprecated
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /*******分割线样式*********/
    // 系统默认的属性
    public static final int[] LIST_DIVIDER_ATTRS = new int[] { android.R.attr.listDivider };

    // 分割线
    public Drawable divider;

    // 画笔
    public Paint dividerPaint;

    // 方向
    public int orientation;

    // 宽度或高度
    public int dividerHeight;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // VERTICAL calls drawVertical, which draws strips on the right side of each child. Any
        // other value draws strips under each child.
        if (orientation == LinearLayoutManager.VERTICAL) {// 竖直方向的
            drawVertical(c, parent);
        } else {// 水平方向的
            drawHorizontal(c, parent);
        }
    }

    /**
     * 在每个子项底部画横线
     */
    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        final int paddingLeft = parent.getPaddingLeft();
        // Despite its name, paddingRight holds the x coordinate of the right content edge, so
        // strips span the parent's padded width.
        final int paddingRight = parent.getMeasuredWidth() - parent.getPaddingRight();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final View childAt = parent.getChildAt(i);

            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // The strip starts just below the child's bottom margin. For example, bottom 200,
            // bottomMargin 4 and dividerHeight 2 give a strip from y 204 to 206.
            final int paddingTop = childAt.getBottom() + lp.bottomMargin;
            final int paddingBottom = paddingTop + dividerHeight;

            /*******画线*********/
            // 用 Drawable 画线
            if (divider != null) {
                // When both the drawable and the paint are set, both draw over the same rectangle,
                // with the paint on top.
                divider.setBounds(paddingLeft, paddingTop, paddingRight, paddingBottom);
                divider.draw(c);
            }
            // 用画笔画线
            if (dividerPaint != null) {
                c.drawRect(paddingLeft, paddingTop, paddingRight, paddingBottom, dividerPaint);
            }

        }
    }

    /**
     * 在每个子项右侧画竖线
     */
    public final void drawVertical(Canvas c, RecyclerView parent) {
        final int paddingTop = parent.getPaddingTop();
        // Here paddingBottom is the y coordinate of the bottom content edge, so strips span the
        // parent's padded height.
        final int paddingBottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final View childAt = parent.getChildAt(i);

            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // The strip starts right of the child's right margin and is dividerHeight pixels wide.
            final int paddingLeft = childAt.getRight() + lp.rightMargin;
            final int paddingRight = paddingLeft + dividerHeight;

            /*******画线*********/
            // 用 Drawable 画线
            if (divider != null) {
                divider.setBounds(paddingLeft, paddingTop, paddingRight, paddingBottom);
                divider.draw(c);
            }
            // 用画笔画线
            if (dividerPaint != null) {
                c.drawRect(paddingLeft, paddingTop, paddingRight, paddingBottom, dividerPaint);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 底部留出分割线的高度
        outRect.set(0, 0, 0, dividerHeight);
    }
}
