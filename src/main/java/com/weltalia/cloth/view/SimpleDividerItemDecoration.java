/*
 * Adds a fixed gap under every item of a RecyclerView and paints a divider drawable between
 * neighbouring visible items, optionally inset from both sides. The gap size comes from the
 * constructor, while the painted line takes the drawable's own intrinsic height.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;

/**
 * 在每个条目底部留出间隔，并在相邻条目之间绘制分隔线，可设置间隔大小、左右缩进和分隔线图形.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mDividerHeight;
    /**
     * Horizontal inset in pixels, applied to both ends of the line. It stays 0 unless the inset
     * constructor sets it, and only positive values shorten the line.
     */
    private int inset;

    public SimpleDividerItemDecoration(Context context, int  colorDrawableDividerHeight) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mDividerHeight = colorDrawableDividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets mDividerHeight pixels of space below it and none on
        // the other sides.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Stops one short of the child count, so no line is drawn under the last attached child;
        // with zero or one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just below the child's bottom margin, in parent coordinates.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            if (inset > 0) {
                mDivider.setBounds(left + inset, top, right - inset, bottom);
            } else {
                mDivider.setBounds(left, top, right, bottom);
            }
            mDivider.draw(c);
        }
    }

    public SimpleDividerItemDecoration(Context context, int inset, int colorDrawableDividerHeight) {
        this.inset = inset;
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mDividerHeight = colorDrawableDividerHeight;
    }

    public SimpleDividerItemDecoration(Context context, Drawable drawableDivider, int colorDrawableDividerHeight) {
        // A null drawable falls back to the default divider resource.
        if (drawableDivider == null) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        } else {
            mDivider = drawableDivider;
        }
        mDividerHeight = colorDrawableDividerHeight;
    }
}
