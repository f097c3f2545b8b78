/*
 * Adds a divider between RecyclerView rows and draws it. Space is reserved below each item, then
 * during onDraw a strip dividerSize pixels thick is painted beside every visible child. The strip
 * uses the theme's list divider drawable, the optional paint, or both when both are present. The
 * orientation chosen at construction decides whether strips run down the right edge of each child
 * or across below it.
 */
package com.quatatia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Reads the theme's listDivider attribute so the default divider matches the platform list
     * style.
     */
    public static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    public Paint paint;
    /**
     * Thickness in pixels of both the reserved gap and the painted strip. It stays at 2 unless the
     * four-argument constructor sets it.
     */
    public int dividerSize = 2;

    public Drawable divider;
    /**
     * 列表的Orientation
     */
    public int orientation;

    public RecycleViewDivider(Context context, int orientation) {
        // Any orientation other than the two LinearLayoutManager constants is rejected
        // immediately.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException(StringFogRuntime.decode(new byte[]{}));
        }
        this.orientation = orientation;
        // The TypedArray has to be recycled once the drawable has been read from it.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public RecycleViewDivider(Context context, int orientation, int dividerSize, int color) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        // A solid anti-aliased fill in the given colour, drawn in addition to the theme drawable
        // when that drawable is not null.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item reserves dividerSize pixels at the bottom, whatever the orientation.
        outRect.set(0, 0, 0, dividerSize); // 所有的 row
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing in onDraw puts the dividers beneath the item views.
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    // Draws a divider to the right of each child
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();

        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For a child with right edge 100, right margin 4 and dividerSize 2, the strip spans x
            // from 104 to 106 across the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    // Draws a divider below each child
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childSize = parent.getChildCount();

        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Counting past the bottom margin starts the strip right after the space the child
            // occupies.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
